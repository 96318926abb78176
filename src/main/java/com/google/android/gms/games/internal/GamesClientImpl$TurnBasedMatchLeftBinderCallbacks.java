/*
 * Wraps the DataHolder from the R6 override in a GamesClientImpl$LeaveMatchResultImpl and passes
 * it to the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$LeaveMatchResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$TurnBasedMatchLeftBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<TurnBasedMultiplayer$LeaveMatchResult> resultHolder;

    public GamesClientImpl$TurnBasedMatchLeftBinderCallbacks(zzzv$zzb<TurnBasedMultiplayer$LeaveMatchResult> holder) {
        // The holder goes through zzac.f with a not-null message before it is stored in the final
        // field used by every R6 call.
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void R6(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$LeaveMatchResultImpl(data));
    }
}
