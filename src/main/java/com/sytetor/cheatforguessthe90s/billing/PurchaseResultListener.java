/*
 * Callback a billing service uses to report each purchase outcome for a product.
 */
package com.sytetor.cheatforguessthe90s.billing;

public interface PurchaseResultListener {
	void onPurchaseResult(Product product, PurchaseResult result);
}
