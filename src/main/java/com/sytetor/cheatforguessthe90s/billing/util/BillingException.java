/*
 * A checked exception that carries a PurchaseResult; its message is the result's message, and
 * background tasks turn it back into the result they report.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

/**
 * Thrown by a billing call that failed, carrying its result.
 */
public class BillingException extends Exception {

    private final PurchaseResult result;

    public BillingException(PurchaseResult result) {
        super(result.getMessage());
        this.result = result;
    }

    public PurchaseResult getPurchaseResult() {
        return result;
    }

}
