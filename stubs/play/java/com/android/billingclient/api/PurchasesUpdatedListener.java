/*
 * Stand-in for the Play Billing Library's PurchasesUpdatedListener (no registry serves it).
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Hears the end of a purchase flow: the purchases made, or why none was.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
