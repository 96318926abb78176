/*
 * Connects a binder callback to a result holder. The constructor checks and stores the holder. N2
 * then wraps each DataHolder in a GamesClientImpl$LeaderboardMetadataResultImpl and passes it to
 * the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.leaderboard.Leaderboards$LeaderboardMetadataResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$LeaderboardsLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Leaderboards$LeaderboardMetadataResult> holder;

    GamesClientImpl$LeaderboardsLoadedBinderCallback(zzzv$zzb<Leaderboards$LeaderboardMetadataResult> resultHolder) {
        // The check comes before the assignment, because N2 uses holder without testing it.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = (zzzv$zzb) resultHolder;
    }

    @Override
    public final void N2(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$LeaderboardMetadataResultImpl(dataHolder));
    }
}
