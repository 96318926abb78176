/*
 * Callback that copies five fields of each returned item into a new PurchaseRecord and appends it
 * to the shared result list, then sets the shared done flag. PurchaseQueryTask polls that flag, so
 * the list must be complete before the flag is set, and the order here keeps that.
 */
package app.billing;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.l_2;

import app.store.PurchaseRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

final class PurchaseQueryListener implements l_2 {
    final ArrayList results;
    final AtomicBoolean done;

    @Override
    public final void a(List list) {

        for (i_2 item : (List<i_2>) list) {
            PurchaseRecord r = new PurchaseRecord();
            r.sku = item.c();
            r.price = item.b();
            r.description = item.a();
            r.title = item.d();
            r.currencyCode = item.e();
            results.add(r);
        }
        done.set(true);
    }

    PurchaseQueryListener(ArrayList list, AtomicBoolean done) {
        this.results = list;
        this.done = done;
    }
}
