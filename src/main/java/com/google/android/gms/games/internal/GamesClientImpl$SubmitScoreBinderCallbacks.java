/*
 * Wraps the DataHolder from the E4 override in a GamesClientImpl$SubmitScoreResultImpl and passes
 * it to the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.leaderboard.Leaderboards$SubmitScoreResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$SubmitScoreBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Leaderboards$SubmitScoreResult> resultHolder;

    public GamesClientImpl$SubmitScoreBinderCallbacks(zzzv$zzb<Leaderboards$SubmitScoreResult> holder) {
        // The holder goes through zzac.f with a not-null message before it is kept in the final
        // field.
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void E4(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$SubmitScoreResultImpl(data));
    }
}
