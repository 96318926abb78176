/*
 * Wraps the DataHolder from the k5 override in a GamesClientImpl$UpdateMatchResultImpl and passes
 * it to the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$UpdateMatchResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$TurnBasedMatchUpdatedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<TurnBasedMultiplayer$UpdateMatchResult> resultHolder;

    public GamesClientImpl$TurnBasedMatchUpdatedBinderCallbacks(zzzv$zzb<TurnBasedMultiplayer$UpdateMatchResult> holder) {
        // The holder goes through zzac.f with a not-null message before it is stored in the final
        // field used by every k5 call.
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void k5(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$UpdateMatchResultImpl(data));
    }
}
