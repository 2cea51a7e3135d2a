/*
 * Runs on the worker thread that queryInventoryAsync starts. It assumes success, replaces the
 * result with the exception's own when the read fails, releases the client's single-operation
 * guard, and only then posts, so a listener on the main thread may start another background
 * operation.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import android.os.Handler;

/**
 * Reads what is owned, then posts the result and inventory to the listener on the handler's
 * thread. A failed read hands on a null inventory.
 */
class InventoryTask implements Runnable {

    final BillingClient client;
    private final PurchaseFlowListener listener;
    private final Handler handler;

    InventoryTask(BillingClient client, PurchaseFlowListener listener, Handler handler) {
        this.client = client;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        PurchaseResult result = new PurchaseResult(BillingClient.RESULT_OK, "Inventory refresh successful.");
        Inventory inventory = null;
        try {
            inventory = client.queryInventory();
        }
        catch (BillingException ex) {
            result = ex.getPurchaseResult();
        }
        client.finish();
        handler.post(new PurchaseDispatcher(client, listener, result, inventory));
    }

}
