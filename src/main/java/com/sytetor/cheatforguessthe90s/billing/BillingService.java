/*
 * Store-neutral purchase API: set a listener, attach to an activity, start purchases, pass
 * activity results on, and dispose when done.
 */
package com.sytetor.cheatforguessthe90s.billing;

import android.app.Activity;
import android.content.Intent;

public interface BillingService {
	void setListener(PurchaseResultListener listener);
	void attach(Activity activity);
	void dispose();
	boolean handleActivityResult(int requestCode, int resultCode, Intent data);
	void purchase(Product product);
}
