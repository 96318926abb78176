/*
 * Runnable run on the libGDX main thread. When the backend accepted the purchase, it passes each
 * string from purchase.c() to a new IapPurchaseHandler.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import fi.braretec.battlesequel.screens.IapPurchaseHandler;

import java.util.ArrayList;

final class PurchaseRecorder implements Runnable {
    final Purchase purchase;
    final boolean recordable;

    @Override
    public final void run() {

        IapPurchaseHandler purchaseHandler = new IapPurchaseHandler();
        // A purchase the backend rejected, or could not verify, unlocks nothing.
        if (recordable) {
            for (String s : (ArrayList<String>) purchase.c()) {
                purchaseHandler.purchase(s);
            }
        }
    }

    PurchaseRecorder(boolean recordable, Purchase purchase) {
        this.recordable = recordable;
        this.purchase = purchase;
    }

}
