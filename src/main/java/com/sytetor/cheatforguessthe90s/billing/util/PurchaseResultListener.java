/*
 * Callback that receives only the PurchaseResult of a purchase operation.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

public interface PurchaseResultListener {

    public void onPurchaseResult(final PurchaseResult result);

}
