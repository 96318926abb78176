/*
 * Connects a binder callback to a result holder. The constructor checks and stores the holder. L3
 * then wraps each DataHolder it receives in a GamesClientImpl$LoadInvitationsResultImpl and passes
 * it to the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.multiplayer.Invitations$LoadInvitationsResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$InvitationsLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Invitations$LoadInvitationsResult> holder;

    GamesClientImpl$InvitationsLoadedBinderCallback(zzzv$zzb<Invitations$LoadInvitationsResult> resultHolder) {
        // The check runs before the field is assigned, because L3 uses holder without testing it.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = (zzzv$zzb) resultHolder;
    }

    @Override
    public final void L3(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$LoadInvitationsResultImpl(dataHolder));
    }
}
