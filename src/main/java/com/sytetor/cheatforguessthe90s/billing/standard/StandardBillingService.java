/*
 * Adapts BillingClient to the app's BillingService. attach binds the client and starts setup, a
 * successful setup starts an inventory read, and each owned product is then marked entitled in
 * EntitlementStore. purchase opens the store's buy screen under PURCHASE_REQUEST, and the host
 * activity must pass its activity results to handleActivityResult, which routes that screen's
 * outcome to onResult. onResult maps the client's response code to the app's PurchaseResult, tells
 * the listener, and consumes consumable products. attach must run before purchase,
 * handleActivityResult or dispose, since all of them use the client it creates.
 */
package com.sytetor.cheatforguessthe90s.billing.standard;

import android.app.Activity;
import android.content.Intent;

import com.sytetor.cheatforguessthe90s.billing.BillingService;
import com.sytetor.cheatforguessthe90s.billing.EntitlementStore;
import com.sytetor.cheatforguessthe90s.billing.Product;
import com.sytetor.cheatforguessthe90s.billing.PurchaseResult;
import com.sytetor.cheatforguessthe90s.billing.PurchaseResultListener;
import com.sytetor.cheatforguessthe90s.billing.util.BillingClient;
import com.sytetor.cheatforguessthe90s.billing.util.Inventory;
import com.sytetor.cheatforguessthe90s.billing.util.Purchase;
import com.sytetor.cheatforguessthe90s.billing.util.PurchaseFinishedListener;
import com.sytetor.cheatforguessthe90s.billing.util.PurchaseFlowListener;

import java.util.Collections;

/**
 * Google Play billing. Attaching sets up the billing client and restores what the store says is
 * owned; a purchase's outcome reaches the listener as a PurchaseResult.
 */
public class StandardBillingService implements BillingService, PurchaseFlowListener, PurchaseFinishedListener,
		com.sytetor.cheatforguessthe90s.billing.util.PurchaseResultListener {
	/**
	 * Request code for the buy screen; BillingClient only claims an activity result that carries
	 * this same code back.
	 */
	static final int PURCHASE_REQUEST = 10001;

	private BillingClient client;
	private Activity activity;
	/**
	 * May be null, in which case onResult reports to no one; dispose sets it back to null.
	 */
	private PurchaseResultListener listener;

	@Override
	public void setListener(PurchaseResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void attach(Activity activity) {
		this.activity = activity;
		client = new BillingClient(activity);
		client.startSetup(this);
	}

	/**
	 * Setup finished: when billing can be used, read what is owned.
	 */
	@Override
	public void onPurchaseResult(com.sytetor.cheatforguessthe90s.billing.util.PurchaseResult result) {
		// Any non-OK setup response, such as billing unavailable, leaves entitlements as they were
		// and reads no inventory.
		if (result.isSuccess()) {
			client.queryInventoryAsync(this);
		}
	}

	/**
	 * Inventory read: each owned product is entitled.
	 */
	@Override
	public void onPurchaseFinished(com.sytetor.cheatforguessthe90s.billing.util.PurchaseResult result, Inventory inventory) {
		if (result.isSuccess()) {
			for (Product product : Product.values()) {
				if (inventory.hasPurchase(product.getSku())) {
					EntitlementStore.setEntitled(product, true);
				}
			}
		}
	}

	@Override
	public void purchase(Product product) {
		// Sends an empty developer payload. If the service is gone, the client answers at once
		// through onResult with a null purchase instead of opening a screen.
		client.launchPurchaseFlow(activity, product.getSku(), PURCHASE_REQUEST, this, "");
	}

	/**
	 * Buy flow finished. A consumable product is consumed once it is bought.
	 */
	@Override
	public void onResult(com.sytetor.cheatforguessthe90s.billing.util.PurchaseResult result, Purchase purchase) {
		// The purchase is null on every path that did not end with a parsed purchase (cancel,
		// error, unavailable), so the listener then gets a null product.
		Product product = purchase == null ? null : Product.fromSku(purchase.getSku());
		PurchaseResult outcome;
		// Only OK, already owned and user cancelled are told apart; any other code, e.g.
		// RESULT_BILLING_UNAVAILABLE (3) or RESULT_ERROR (6), becomes FAILURE.
		switch (result.getResponse()) {
		case BillingClient.RESULT_OK:
			outcome = PurchaseResult.SUCCESS;
			break;
		case BillingClient.RESULT_ITEM_ALREADY_OWNED:
			outcome = PurchaseResult.ALREADY_OWNED;
			break;
		case BillingClient.RESULT_USER_CANCELED:
			outcome = PurchaseResult.USER_CANCELLED;
			break;
		default:
			outcome = PurchaseResult.FAILURE;
			break;
		}

		if (listener != null) {
			listener.onPurchaseResult(product, outcome);
		}
		// The listener hears the outcome before consumption starts. consumeAsync runs in the
		// background with no listeners, so its result is never reported, and it throws if another
		// background operation of the client is still running.
		if (outcome == PurchaseResult.SUCCESS && product != null && product.isConsumable()) {
			client.consumeAsync(Collections.singletonList(purchase), null, null);
		}
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return client.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void dispose() {
		client.dispose();
		// Dropping the listener keeps a purchase result that arrives after dispose from reaching
		// the caller.
		listener = null;
	}
}
