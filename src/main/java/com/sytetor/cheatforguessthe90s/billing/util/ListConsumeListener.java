/*
 * Callback for a batch consume, with purchases and results matched by index.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import java.util.List;

public interface ListConsumeListener {

    public void onConsumed(final List<Purchase> purchases, final List<PurchaseResult> results);

}
