/*
 * Wraps the DataHolder that arrives in the V4 override in a
 * GamesClientImpl$LoadRequestSummariesResultImpl and hands it to the result holder supplied at
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.request.Requests$LoadRequestSummariesResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$RequestSummariesLoadedBinderCallbacks extends AbstractGamesCallbacks {
    /**
     * Final, so every V4 call on one instance goes to the same holder.
     */
    private final zzzv$zzb<Requests$LoadRequestSummariesResult> resultHolder;

    public GamesClientImpl$RequestSummariesLoadedBinderCallbacks(zzzv$zzb<Requests$LoadRequestSummariesResult> holder) {
        // The holder is passed to zzac.f with a not-null message before it is stored.
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void V4(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$LoadRequestSummariesResultImpl(data));
    }
}
