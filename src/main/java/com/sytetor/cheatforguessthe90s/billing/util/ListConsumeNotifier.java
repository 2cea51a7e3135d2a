package com.sytetor.cheatforguessthe90s.billing.util;

import java.util.List;

/**
 * Posted so the listener runs on the handler's thread. It passes the full parallel purchase and
 * result lists.
 */
class ListConsumeNotifier implements Runnable {

    final ConsumeTask task;
    private final ListConsumeListener listener;
    private final List purchases;
    private final List results;

    ListConsumeNotifier(ConsumeTask task, ListConsumeListener listener, List purchases, List results) {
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
