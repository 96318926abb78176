/*
 * Connects a binder callback to a result holder. The constructor checks and stores the holder. U3
 * then wraps each DataHolder in a GamesClientImpl$LoadInvitesResultImpl and passes it to the
 * holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.social.Social$LoadInvitesResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$InvitesLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Social$LoadInvitesResult> holder;

    GamesClientImpl$InvitesLoadedBinderCallback(zzzv$zzb<Social$LoadInvitesResult> resultHolder) {
        // The check comes before the assignment, because U3 uses holder without testing it.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = (zzzv$zzb) resultHolder;
    }

    @Override
    public final void U3(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$LoadInvitesResultImpl(dataHolder));
    }
}
