package com.sytetor.cheatforguessthe90s.billing.util;

/**
 * Called with a purchase outcome and the purchase it concerns.
 */
public interface PurchaseFinishedListener {

    public void onPurchaseFinished(final PurchaseResult result, final Purchase purchase);

}
