/*
 * Stand-in for the Play Billing Library's BillingResult (no registry serves it): a response code
 * and its debug message, under the names app.billing calls.
 */
package com.android.billingclient.api;

/**
 * The outcome of a billing call.
 */
public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /**
     * The debug message (getDebugMessage).
     */
    public String a() {
        return debugMessage;
    }

    /**
     * The response code (getResponseCode): 0 is OK, 1 the user cancelled.
     */
    public int b() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
