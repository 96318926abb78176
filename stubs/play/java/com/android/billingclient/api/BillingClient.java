/*
 * Stand-in for the Play Billing Library's BillingClient and its builder (no registry serves it),
 * under the names app.billing calls. No store is behind it, so the player owns nothing:
 * - the connection succeeds;
 * - a product details query answers none;
 * - a purchase flow ends unpaid: the user cancelled;
 * - only a test's own call to recordTestPurchase delivers a purchase.
 * The connection and purchase listeners are called back on the main thread, as the library does.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The connection to the store's billing service.
 */
public final class BillingClient {

    /** Response code: success. */
    static final int OK = 0;
    /** Response code: the user cancelled. */
    static final int USER_CANCELED = 1;
    /** Response code: not connected. */
    static final int SERVICE_DISCONNECTED = -1;

    private static final List<BillingClient> readyClients = new CopyOnWriteArrayList<BillingClient>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private volatile boolean ready;
    private volatile boolean ended;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * A builder of a client for this context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Ends the connection (endConnection); the client can't be used again.
     */
    public void a() {
        ready = false;
        ended = true;
        readyClients.remove(this);
    }

    /**
     * Whether the client is connected (isReady).
     */
    public boolean b() {
        return ready;
    }

    /**
     * Asks for the details of products (querySkuDetailsAsync). No store is reachable, so no product
     * has details: the listener gets an empty list, at once and on the calling thread (app.billing
     * asks from a worker thread and waits for the answer).
     */
    public void d(k_2 params, l_2 listener) {
        Log.d("BillingClient", "querySkuDetails " + params.type + " " + params.skus + ": no store, no details");
        listener.a(new ArrayList<i_2>());
    }

    /**
     * Connects to the billing service (startConnection); this succeeds, unless the client was
     * ended.
     */
    public void e(final BillingClientStateListener listener) {
        final BillingResult result;
        if (ended) {
            result = new BillingResult(SERVICE_DISCONNECTED, "Client was ended");
        } else {
            ready = true;
            if (!readyClients.contains(this)) {
                readyClients.add(this);
            }
            result = new BillingResult(OK, "");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(result);
            }
        });
    }

    /**
     * Starts the purchase of a product (launchBillingFlow). No store is behind it, so the flow
     * ends unpaid: the listener hears that the user cancelled.
     */
    public BillingResult launchBillingFlow(Activity activity, String sku) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED, "Service not connected");
        }
        final BillingResult cancelled = new BillingResult(USER_CANCELED, "User cancelled the purchase of " + sku);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onPurchasesUpdated(cancelled, null);
            }
        });
        return new BillingResult(OK, "");
    }

    /**
     * Test hook, called by no code of the game: delivers the purchase to the purchase listener of
     * every connected client, as a finished purchase. It is the only way a purchase is made.
     */
    public static void recordTestPurchase(Purchase purchase) {
        final List<Purchase> purchases = Collections.singletonList(purchase);
        for (final BillingClient client : readyClients) {
            client.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    client.purchasesListener.onPurchasesUpdated(new BillingResult(OK, ""), purchases);
                }
            });
        }
    }

    /**
     * Builds a billing client.
     */
    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds the client (build); the purchase listener and pending purchases must be set.
         */
        public BillingClient a() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }

        /**
         * Accepts pending purchases (enablePendingPurchases).
         */
        public Builder b() {
            pendingPurchases = true;
            return this;
        }

        /**
         * The listener of purchases (setListener).
         */
        public Builder c(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
