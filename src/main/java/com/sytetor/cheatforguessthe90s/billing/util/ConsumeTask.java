/*
 * Consumes a batch of purchases one by one through BillingClient, then reports the outcome through
 * a Handler. Each purchase adds exactly one PurchaseResult, either a success or the one carried by
 * its BillingException, so the two lists line up by index. finish is called once, after every
 * consume and before any listener is posted. Either listener, or both, may be notified with the
 * same lists.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class ConsumeTask implements Runnable {

    final BillingClient helper;
    private final List<Purchase> purchases;
    private final SingleConsumeListener singleListener;
    private final Handler handler;
    private final ListConsumeListener listListener;

    ConsumeTask(BillingClient helper, List<Purchase> purchases, SingleConsumeListener singleListener, Handler handler, ListConsumeListener listListener) {
        this.helper = helper;
        this.purchases = purchases;
        this.singleListener = singleListener;
        this.handler = handler;
        this.listListener = listListener;
    }

    @Override
    public void run() {
        final List<PurchaseResult> results = new ArrayList<PurchaseResult>();

        // Consume all purchases
        for (Purchase p : purchases) {
            try {
                helper.consume(p);
                results.add(new PurchaseResult(BillingClient.RESULT_OK, "Successful consume of sku " + p.getSku()));
            }
            catch (BillingException ex) {
                results.add(ex.getPurchaseResult());
            }
        }

        // Runs only after the whole loop, so every consume has been attempted before finish; an
        // exception other than BillingException skips it and any notification.
        helper.finish();

        if (singleListener != null) {
            // Posting moves the listener call onto the Handler's looper thread instead of the
            // thread running this task.
            handler.post(new SingleConsumeNotifier(this, singleListener, purchases, results));
        }

        if (listListener != null) {
            handler.post(new ListConsumeNotifier(this, listListener, purchases, results));
        }
    }

}
