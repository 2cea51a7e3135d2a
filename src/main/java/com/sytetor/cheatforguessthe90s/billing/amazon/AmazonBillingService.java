/*
 * Billing service for the Amazon appstore: attach registers an observer and asks for item data and
 * purchase updates. Purchases are started here but answered asynchronously in the observer, which
 * reads the listener fields below. Activity results are never consumed.
 */
package com.sytetor.cheatforguessthe90s.billing.amazon;

import android.app.Activity;
import android.content.Intent;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.sytetor.cheatforguessthe90s.billing.BillingService;
import com.sytetor.cheatforguessthe90s.billing.Product;
import com.sytetor.cheatforguessthe90s.billing.PurchaseResultListener;
import com.sytetor.cheatforguessthe90s.billing.RestoreListener;

import java.util.Set;
import java.util.TreeSet;

public class AmazonBillingService implements BillingService {
	/**
	 * Package-private so the observer can call these; the observer checks each one for null, so
	 * clearing them in dispose silences later responses.
	 */
	PurchaseResultListener purchaseListener;
	RestoreListener restoreListener;

	@Override
	public void attach(Activity a) {
		AmazonPurchasingObserver observer = new AmazonPurchasingObserver(a, this);
		PurchasingManager.registerObserver(observer);
		
		// A TreeSet gives the request a sorted SKU set without duplicates.
		Set<String> skus = new TreeSet<String>();
		for (Product product : Product.values()) {
			skus.add(product.getSku());
		}
		
		PurchasingManager.initiateItemDataRequest(skus);
		// Updates start from the offset saved with the last handled page, or from the beginning on
		// first run.
		PurchasingManager.initiatePurchaseUpdatesRequest(observer.getOffset());
	}

	@Override
	public void dispose() {
		restoreListener = null;
		purchaseListener = null;
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void purchase(Product product) {
		PurchasingManager.initiatePurchaseRequest(product.getSku());
	}

	@Override
	public void setListener(PurchaseResultListener listener) {
		this.purchaseListener = listener;
	}
}
