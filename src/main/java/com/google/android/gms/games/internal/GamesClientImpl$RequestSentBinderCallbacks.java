package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.request.Requests$SendRequestResult;
import com.google.android.gms.internal.zzzv$zzb;

/**
 * Wraps the DataHolder given to c3 in a GamesClientImpl$SendRequestResultImpl and passes it to the
 * holder's a. The holder is fixed at construction.
 */
final class GamesClientImpl$RequestSentBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Requests$SendRequestResult> holder;

    public GamesClientImpl$RequestSentBinderCallbacks(zzzv$zzb<Requests$SendRequestResult> resultHolder) {
        // The holder goes to zzac.f with the message "Holder must not be null" before it is
        // stored.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void c3(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$SendRequestResultImpl(dataHolder));
    }
}
