package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.internal.zzzv$zzb;

/**
 * Takes the int delivered to Q0, runs it through GamesStatusCodes.a and passes the outcome to a
 * holder typed on Status.
 */
final class GamesClientImpl$ProfileSettingsUpdatedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Status> holder;

    GamesClientImpl$ProfileSettingsUpdatedBinderCallback(zzzv$zzb<Status> resultHolder) {
        // zzac.f gets the holder with the message "Holder must not be null" before storage.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void Q0(int i) {
        this.holder.a(GamesStatusCodes.a(i));
    }
}
