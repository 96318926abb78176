/*
 * Callable, run on the game executor, that builds a query for the given SKUs, issues it with a
 * PurchaseQueryListener and blocks its worker thread until the listener sets the done flag.
 */
package app.billing;

import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

final class PurchaseQueryTask implements Callable {
    final BillingHelper billing;
    final List skus;

    @Override
    public final Object call() throws InterruptedException {
        j_2 builder = k_2.c();
        builder.b(this.skus);
        builder.c();
        ArrayList results = new ArrayList();
        AtomicBoolean done = new AtomicBoolean(false);
        this.billing.billingClient.d(builder.a(), new PurchaseQueryListener(results, done));
        // Polls every 20 ms. If the listener is never called, the loop ends only when the thread
        // is interrupted, which makes sleep throw InterruptedException out of call.
        while (!done.get()) {
            Thread.sleep(20L);
        }
        return results;
    }

    PurchaseQueryTask(BillingHelper billing, List skus) {
        this.billing = billing;
        this.skus = skus;
    }
}
