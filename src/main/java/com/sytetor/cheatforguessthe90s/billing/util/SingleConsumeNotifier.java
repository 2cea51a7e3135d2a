/*
 * Runnable that ConsumeTask posts to its Handler to report a consume to a single-purchase listener
 * on that handler's thread.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import java.util.List;

class SingleConsumeNotifier implements Runnable {

    final ConsumeTask task;
    private final SingleConsumeListener listener;
    private final List<Purchase> purchases;
    private final List<PurchaseResult> results;

    SingleConsumeNotifier(ConsumeTask task, SingleConsumeListener listener, List<Purchase> purchases, List<PurchaseResult> results) {
        this.task = task;
        this.listener = listener;
        this.purchases = purchases;
        this.results = results;
    }

    @Override
    public void run() {
        // Only index 0 of each list is reported, so both lists must hold at least one entry.
        listener.onConsumed(purchases.get(0), results.get(0));
    }

}
