/*
 * Turns a purchase result into feedback on the screen and a stored entitlement. It always hides
 * the progress dialog first, then marks the product entitled on success or when already owned. The
 * already-owned and error messages are not shown on the Amazon store.
 */
package com.sytetor.cheatforguessthe90s.billing;

import com.sytetor.cheatforguessthe90s.Store;
import com.sytetor.cheatforguessthe90s.StoreConfig;

class PurchaseListener implements PurchaseResultListener  {
	final BillingActivity activity;
	
	PurchaseListener(BillingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPurchaseResult(Product product, PurchaseResult result) {
		activity.showProgress(false);

		if (product == null) {
			product = activity.selectedProduct;
		}
		
		switch (result) {
		case SUCCESS:
			activity.showAlert("Thank you for upgrading to the Ad-Free Version!");
			EntitlementStore.setEntitled(product, true);
			break;
		case ALREADY_OWNED:
			if (StoreConfig.store != Store.AMAZON) activity.showMessage("Product already owned.");
			EntitlementStore.setEntitled(product, true);
			break;
		case USER_CANCELLED:
			// A cancelled purchase only closes the dialog, with no message and no change to the
			// entitlement.
			break;
		default:
			if (StoreConfig.store != Store.AMAZON) activity.showMessage("Error purchasing upgrade");
			break;
		}
	}
}
