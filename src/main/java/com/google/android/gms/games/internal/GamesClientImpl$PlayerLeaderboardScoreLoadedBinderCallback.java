/*
 * Callback that wraps each DataHolder arriving through t6 in a
 * GamesClientImpl$LoadPlayerScoreResultImpl and hands it to the stored holder's a.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.leaderboard.Leaderboards$LoadPlayerScoreResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$PlayerLeaderboardScoreLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Leaderboards$LoadPlayerScoreResult> holder;

    /**
     * The holder is passed to zzac.f with the message "Holder must not be null" before being
     * stored in the final field, so it is set exactly once.
     */
    GamesClientImpl$PlayerLeaderboardScoreLoadedBinderCallback(zzzv$zzb<Leaderboards$LoadPlayerScoreResult> resultHolder) {
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void t6(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$LoadPlayerScoreResultImpl(dataHolder));
    }
}
