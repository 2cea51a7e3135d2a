/*
 * Runnable that ConsumeTask posts to its Handler, so that the list listener gets the full purchase
 * and result lists on that handler's thread.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import java.util.List;

class ListConsumeNotifier implements Runnable {

    final ConsumeTask task;
    private final ListConsumeListener listener;
    private final List<Purchase> purchases;
    private final List<PurchaseResult> results;

    ListConsumeNotifier(ConsumeTask task, ListConsumeListener listener, List<Purchase> purchases, List<PurchaseResult> results) {
        this.task = task;
        this.listener = listener;
        this.purchases = purchases;
        this.results = results;
    }

    @Override
    public void run() {
        listener.onConsumed(purchases, results);
    }

}
