/*
 * Callback for consuming one purchase, with that purchase's result.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

public interface SingleConsumeListener {

    public void onConsumed(final Purchase purchase, final PurchaseResult result);

}
