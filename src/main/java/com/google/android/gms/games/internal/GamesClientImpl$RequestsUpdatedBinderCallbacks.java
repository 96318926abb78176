/*
 * Wraps the DataHolder from the B0 override in a GamesClientImpl$UpdateRequestsResultImpl and
 * passes it to the holder's a method. The holder is fixed when the object is built.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.request.Requests$UpdateRequestsResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$RequestsUpdatedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Requests$UpdateRequestsResult> resultHolder;

    public GamesClientImpl$RequestsUpdatedBinderCallbacks(zzzv$zzb<Requests$UpdateRequestsResult> holder) {
        // Goes through zzac.f with a not-null message, then stays in the final field for every
        // later B0 call.
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void B0(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$UpdateRequestsResultImpl(data));
    }
}
