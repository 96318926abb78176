/*
 * Connects a binder callback to a result holder. j6 receives two DataHolders and wraps both, in
 * the same order, in a GamesClientImpl$LoadScoresResultImpl for the holder.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.leaderboard.Leaderboards$LoadScoresResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$LeaderboardScoresLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Leaderboards$LoadScoresResult> holder;

    GamesClientImpl$LeaderboardScoresLoadedBinderCallback(zzzv$zzb<Leaderboards$LoadScoresResult> resultHolder) {
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = (zzzv$zzb) resultHolder;
    }

    @Override
    public final void j6(DataHolder dataHolder, DataHolder dataHolder2) {
        // The order matters: LoadScoresResultImpl reads the first holder as leaderboard rows and
        // keeps the second as its own backing holder.
        this.holder.a(new GamesClientImpl$LoadScoresResultImpl(dataHolder, dataHolder2));
    }
}
