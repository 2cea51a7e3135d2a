/*
 * Callback giving one purchase together with the result of its operation.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

public interface PurchaseFinishedListener {

    public void onResult(final PurchaseResult result, final Purchase purchase);

}
