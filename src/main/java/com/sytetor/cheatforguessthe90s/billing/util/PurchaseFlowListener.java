package com.sytetor.cheatforguessthe90s.billing.util;

/**
 * Called when reading what is owned ends, with the inventory alongside the result.
 */
public interface PurchaseFlowListener {

    public void onQueryInventoryFinished(final PurchaseResult result, final Inventory inventory);

}
