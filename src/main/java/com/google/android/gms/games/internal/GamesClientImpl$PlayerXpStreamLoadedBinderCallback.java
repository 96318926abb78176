package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.Players$LoadXpStreamResult;
import com.google.android.gms.internal.zzzv$zzb;

/**
 * Wraps the DataHolder delivered to F5 in a GamesClientImpl$LoadXpStreamResultImpl and passes it
 * to the holder's a. The holder is final.
 */
final class GamesClientImpl$PlayerXpStreamLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Players$LoadXpStreamResult> holder;

    GamesClientImpl$PlayerXpStreamLoadedBinderCallback(zzzv$zzb<Players$LoadXpStreamResult> resultHolder) {
        // The holder is given to zzac.f with "Holder must not be null" before assignment.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void F5(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$LoadXpStreamResultImpl(dataHolder));
    }
}
