/*
 * Pairs a Status with a Bundle of DataHolders. Calling a closes every DataHolder found among the
 * bundle's values.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.request.Requests$LoadRequestsResult;

final class GamesClientImpl$LoadRequestsResultImpl implements Requests$LoadRequestsResult {
    private final Status status;
    private final Bundle bundle;

    GamesClientImpl$LoadRequestsResultImpl(Status status, Bundle bundle) {
        this.status = status;
        this.bundle = bundle;
    }

    @Override
    public final Status k() {
        return this.status;
    }

    @Override
    public final void a() {
        // Each key is looked up as a parcelable and cast to DataHolder, so a value of any other
        // type throws ClassCastException. An empty bundle closes nothing.
        for (String str : this.bundle.keySet()) {
            DataHolder dataHolder = (DataHolder) this.bundle.getParcelable(str);
            // Null entries are skipped, so a key mapped to null does not stop the loop.
            if (dataHolder != null) {
                dataHolder.close();
            }
        }
    }
}
