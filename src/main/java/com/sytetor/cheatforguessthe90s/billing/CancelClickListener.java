/*
 * Cancel button handler that closes the billing screen without buying anything.
 */
package com.sytetor.cheatforguessthe90s.billing;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final BillingActivity activity;
	
	CancelClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
