/*
 * A plain holder of a response code and a message. isSuccess is true only for RESULT_OK, so user
 * cancellation (1) and already owned (7) both count as failures here, and callers that need to
 * tell them apart compare getResponse.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

/**
 * Outcome of a billing call: the store's response code (BillingClient.RESULT_OK on success) and a
 * message.
 */
public class PurchaseResult {

    int response;
    String message;

    public PurchaseResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == BillingClient.RESULT_OK;
    }

}
