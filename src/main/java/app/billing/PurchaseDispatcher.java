/*
 * Runnable that verifies a batch of purchases in list order by calling
 * BillingHelper.verifyPurchase for each one, off the billing callback's thread.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

final class PurchaseDispatcher implements Runnable {
    final BillingHelper helper;
    final List purchases;

    @Override
    public final void run() {
        for (Purchase purchase : (List<Purchase>) purchases) {
            BillingHelper.verifyPurchase(helper, purchase);
        }
    }

    PurchaseDispatcher(BillingHelper billingHelper, List list) {
        this.helper = billingHelper;
        this.purchases = list;
    }
}
