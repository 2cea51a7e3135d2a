/*
 * Runnable that passes one purchase result and an inventory to a PurchaseFlowListener when run, so
 * the call can be deferred, for example by posting it.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

class PurchaseDispatcher implements Runnable {

    final BillingClient client;
    private final PurchaseFlowListener listener;
    /**
     * Holds a PurchaseResult, not a Purchase; it becomes the result argument.
     */
    private final PurchaseResult purchase;
    private final Inventory inventory;

    PurchaseDispatcher(BillingClient client, PurchaseFlowListener listener, PurchaseResult purchase, Inventory inventory) {
        this.client = client;
        this.listener = listener;
        this.purchase = purchase;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        listener.onPurchaseFinished(purchase, inventory);
    }

}
