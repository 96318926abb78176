/*
 * Wraps the DataHolder from the W3 override in a GamesClientImpl$InitiateMatchResultImpl and
 * passes it to the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$InitiateMatchResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$TurnBasedMatchInitiatedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<TurnBasedMultiplayer$InitiateMatchResult> resultHolder;

    public GamesClientImpl$TurnBasedMatchInitiatedBinderCallbacks(zzzv$zzb<TurnBasedMultiplayer$InitiateMatchResult> holder) {
        // The holder goes through zzac.f with a not-null message before it is stored in the final
        // field used by every W3 call.
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void W3(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$InitiateMatchResultImpl(data));
    }
}
