/*
 * Wraps a store billing client for one activity. The constructor hands this object to the client
 * builder and to the client, and a volatile flag records whether the last setup succeeded. Product
 * queries run as a PurchaseQueryTask on the shared GameApplication executor. Launched purchases
 * come back through onPurchasesUpdated, which passes the list to a PurchaseDispatcher on a
 * background thread. Each purchase is then checked by signature and by a backend call in
 * verifyPurchase, and one that passes the signature check is posted to the libGDX main thread as a
 * PurchaseRecorder.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.badlogic.gdx.Gdx;

import app.util.AppHelper;
import app.display.MetricsClient;
import app.core2.GameApplication;
import app.store.PurchaseRecord;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Future;

public final class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener {

    private final Activity activity;
    BillingClient billingClient;
    /**
     * Set to true only by onSetupFinished on response code 0, and cleared by onDisconnected. It is
     * volatile so that a value written on one thread is seen on others.
     */
    private volatile boolean connected;

    public BillingHelper(Activity _activity) {
        //---- create the client
        BillingClient.Builder builder = BillingClient.newBuilder(_activity);
        builder.c(this);
        builder.b();
        billingClient = builder.a();
        activity = _activity;
        //---- start connecting
        billingClient.e(this);
    }

    /**
     * The client is released only when both conditions hold. After that billingClient is null, so
     * this helper must not be used again.
     */
    public final void endConnection() {
        if (billingClient != null && billingClient.b()) {
            billingClient.a();
            billingClient = null;
        }
    }


    /**
     * If the last setup did not succeed, the connection call is repeated, but the task is
     * submitted without waiting for it. The returned future completes once PurchaseQueryTask sees
     * its listener finish.
     */
    public final Future<List<PurchaseRecord>> queryPurchaseHistory(List<String> skuList) {
        if (!connected) {
            this.billingClient.e(this);
        }
        Future<List<PurchaseRecord>> listFuture = GameApplication.executor
                .submit(new PurchaseQueryTask(this, skuList));
        return listFuture;
    }

    /**
     * Starts the store's purchase flow for one product. The result comes back through
     * onPurchasesUpdated; nothing is unlocked here.
     */
    public final void purchase(String sku) {
        BillingResult result = billingClient.launchBillingFlow(activity, sku);
        Log.d("BillingHelper", "purchase " + sku + ": " + result.b() + " " + result.a());
    }

    /**
     * Runs once per purchase on the dispatcher's thread. A failed or throwing signature check is
     * only logged. A good signature is checked again by MetricsClient, where any exception leaves
     * backendValid false. The purchase is posted to the main thread with that result either way,
     * so PurchaseRecorder decides whether anything is unlocked.
     */
    static void verifyPurchase(BillingHelper helper, Purchase purchase) {
        boolean isVerified;
        final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        String sig = purchase.a();
        String signature = purchase.e();
        try {
            isVerified = AppHelper.verifySignature(base64EncodedPublicKey,
                    sig, signature);
        } catch (IOException e) {
            Log.e("BillingHelper", "Got an exception trying to validate a purchase: " + e);
            isVerified = false;
        }


        if (!isVerified) {
            Log.i("BillingHelper", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
        } else {
            String packageName = purchase.b();
            // An empty package name falls back to the activity's own package before the backend
            // call.
            if (packageName.equals("")) {
                packageName = helper.activity.getPackageName();
                Log.d("BillingHelper", "packageName empty: setting:" + packageName);
            }
            boolean backendValid = false;
            try {
                backendValid = MetricsClient.verifyGooglePurchase(packageName, purchase.c(),
                        purchase.d());
            } catch (Exception e) {
                e.printStackTrace();
                android.util.Log.e("BillingHelper", "Failed to verify: " + e.toString());
            }
            Log.d("BillingHelper",
                    "Got a verified purchase:  package:" + packageName + " " + purchase.c() + " backendValid:"
                            + backendValid);
            //we dispatch this purchase to the main thread and register it!
            Gdx.app.postRunnable(new PurchaseRecorder(backendValid, purchase));
        }

    }

    public final void onSetupFinished(BillingResult result) {
        final int responseCode = result.b();

        // The flag is reset first, so a failed re-setup also clears an earlier success.
        connected = false;
        if (responseCode == 0) {
            connected = true;
            Log.d("BillingHelper", "onBillingSetupFinished is connected");
        } else {
            Log.d("BillingHelper", "onBillingSetupFinished failed to connect");
        }

    }

    public final void onDisconnected() {
        connected = false;
        Log.d("BillingHelper", "onBillingServiceDisconnected disconnected ");

    }

    /**
     * Only code 0 with a non-null list is handled; every other result is dropped without logging.
     * Verification goes to the shared executor, or to a new thread if the executor is not set,
     * which keeps the network calls off this callback's thread.
     */
    public final void onPurchasesUpdated(BillingResult p1, List<Purchase> p2) {
        int billingResult = p1.b();
        if (billingResult == 0 && p2 != null) {
            Runnable runnable = new PurchaseDispatcher(this, p2);
            if (GameApplication.executor != null) {
                GameApplication.executor.execute(runnable);
            } else {
                new Thread(runnable).start();
            }
        }

    }


}
