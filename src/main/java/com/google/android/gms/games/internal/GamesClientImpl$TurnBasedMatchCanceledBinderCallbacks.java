/*
 * Maps the int status code from the X5 override through GamesStatusCodes.a into a Status, wraps it
 * in a GamesClientImpl$CancelMatchResultImpl and hands that to the holder fixed at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$CancelMatchResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$TurnBasedMatchCanceledBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<TurnBasedMultiplayer$CancelMatchResult> resultHolder;

    public GamesClientImpl$TurnBasedMatchCanceledBinderCallbacks(zzzv$zzb<TurnBasedMultiplayer$CancelMatchResult> holder) {
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void X5(int statusCode, String matchId) {
        // The result is built from the converted status alone, not from a DataHolder.
        this.resultHolder.a(new GamesClientImpl$CancelMatchResultImpl(GamesStatusCodes.a(statusCode)));
    }
}
