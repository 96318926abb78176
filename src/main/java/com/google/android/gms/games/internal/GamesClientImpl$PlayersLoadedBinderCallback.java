package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.Players$LoadPlayersResult;
import com.google.android.gms.internal.zzzv$zzb;

/**
 * Two callbacks, I6 and K0, feed the same holder. Each wraps its DataHolder in a
 * GamesClientImpl$LoadPlayersResultImpl and passes it to the holder's a.
 */
final class GamesClientImpl$PlayersLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Players$LoadPlayersResult> holder;

    GamesClientImpl$PlayersLoadedBinderCallback(zzzv$zzb<Players$LoadPlayersResult> resultHolder) {
        // The holder goes through zzac.f with the message "Holder must not be null" first.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void I6(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$LoadPlayersResultImpl(dataHolder));
    }

    /**
     * Same body as I6, so a DataHolder from either callback reaches the holder as the same result
     * type.
     */
    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void K0(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$LoadPlayersResultImpl(dataHolder));
    }
}
