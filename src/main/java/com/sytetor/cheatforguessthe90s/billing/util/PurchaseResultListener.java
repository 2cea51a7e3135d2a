package com.sytetor.cheatforguessthe90s.billing.util;

/**
 * Called with the outcome of billing setup.
 */
public interface PurchaseResultListener {

    public void onSetupFinished(final PurchaseResult result);

}
