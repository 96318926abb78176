package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.Players$LoadPlayersResult;
import com.google.android.gms.internal.zzzv$zzb;

/**
 * On l7, wraps the incoming DataHolder in a GamesClientImpl$LoadPlayersResultImpl and gives it to
 * the holder's a. The holder is final and set once.
 */
final class GamesClientImpl$PlayerUnfriendedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Players$LoadPlayersResult> holder;

    GamesClientImpl$PlayerUnfriendedBinderCallback(zzzv$zzb<Players$LoadPlayersResult> resultHolder) {
        // The holder goes through zzac.f with the message "Holder must not be null" before it is
        // kept.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void l7(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$LoadPlayersResultImpl(dataHolder));
    }
}
