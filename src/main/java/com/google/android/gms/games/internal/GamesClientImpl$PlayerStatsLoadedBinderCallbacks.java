package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.stats.Stats$LoadPlayerStatsResult;
import com.google.android.gms.internal.zzzv$zzb;

/**
 * Turns a DataHolder received by R0 into a GamesClientImpl$LoadPlayerStatsResultImpl and passes
 * that to the holder's a. The holder is fixed at construction.
 */
final class GamesClientImpl$PlayerStatsLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Stats$LoadPlayerStatsResult> holder;

    public GamesClientImpl$PlayerStatsLoadedBinderCallbacks(zzzv$zzb<Stats$LoadPlayerStatsResult> resultHolder) {
        // zzac.f gets the holder along with the text "Holder must not be null" before the
        // assignment.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void R0(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$LoadPlayerStatsResultImpl(dataHolder));
    }
}
