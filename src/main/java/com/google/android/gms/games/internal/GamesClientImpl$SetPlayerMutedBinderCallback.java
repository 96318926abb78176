/*
 * Wraps the DataHolder from the z5 override in a GamesClientImpl$LoadPlayersResultImpl and passes
 * it to the holder fixed at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.Players$LoadPlayersResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$SetPlayerMutedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Players$LoadPlayersResult> resultHolder;

    GamesClientImpl$SetPlayerMutedBinderCallback(zzzv$zzb<Players$LoadPlayersResult> holder) {
        // The holder goes through zzac.f with a not-null message before it is stored in the final
        // field.
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void z5(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$LoadPlayersResultImpl(data));
    }
}
