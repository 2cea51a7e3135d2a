package com.sytetor.cheatforguessthe90s.billing.util;

/**
 * Runnable wrapper so a finished inventory read can be handed to another thread. run only forwards the
 * stored result and inventory.
 */
class PurchaseDispatcher implements Runnable {

    final BillingClient client;
    private final PurchaseFlowListener listener;
    private final PurchaseResult result;
    private final Inventory inventory;

    PurchaseDispatcher(BillingClient client, PurchaseFlowListener listener, PurchaseResult result, Inventory inventory) {
        this.client = client;
        this.listener = listener;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        listener.onQueryInventoryFinished(result, inventory);
    }

}
