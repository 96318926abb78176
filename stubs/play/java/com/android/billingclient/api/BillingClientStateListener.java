/*
 * Stand-in for the Play Billing Library's BillingClientStateListener (no registry serves it),
 * with the method names app.billing.BillingHelper gives its handlers.
 */
package com.android.billingclient.api;

/**
 * Hears how a connection to the billing service ends.
 */
public interface BillingClientStateListener {

    /** The connection was set up; code 0 means connected (onBillingSetupFinished). */
    void onSetupFinished(BillingResult result);

    /** The connection was lost (onBillingServiceDisconnected). */
    void onDisconnected();
}
