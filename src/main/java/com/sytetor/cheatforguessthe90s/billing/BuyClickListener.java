/*
 * Buy button handler that starts the ad-free purchase on the screen it was built with.
 */
package com.sytetor.cheatforguessthe90s.billing;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final BillingActivity activity;
	
	BuyClickListener(BillingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.purchaseAdFree();
	}
}
