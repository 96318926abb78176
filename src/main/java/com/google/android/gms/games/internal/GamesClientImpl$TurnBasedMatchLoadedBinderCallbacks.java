/*
 * Wraps the DataHolder from the V1 override in a GamesClientImpl$LoadMatchResultImpl and passes it
 * to the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$LoadMatchResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$TurnBasedMatchLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<TurnBasedMultiplayer$LoadMatchResult> resultHolder;

    public GamesClientImpl$TurnBasedMatchLoadedBinderCallbacks(zzzv$zzb<TurnBasedMultiplayer$LoadMatchResult> holder) {
        // The holder goes through zzac.f with a not-null message before it is stored in the final
        // field used by every V1 call.
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void V1(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$LoadMatchResultImpl(data));
    }
}
