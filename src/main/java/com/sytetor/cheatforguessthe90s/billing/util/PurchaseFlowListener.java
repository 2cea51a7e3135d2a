/*
 * Callback at the end of a purchase flow, with result and inventory.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

public interface PurchaseFlowListener {

    public void onPurchaseFinished(final PurchaseResult result, final Inventory inventory);

}
