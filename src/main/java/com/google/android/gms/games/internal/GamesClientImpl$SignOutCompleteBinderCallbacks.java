/*
 * Answers the n3 override by handing the holder a Status built by GamesStatusCodes.a from code 0.
 * Because n3 takes no arguments, every call passes that same code.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$SignOutCompleteBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Status> resultHolder;

    public GamesClientImpl$SignOutCompleteBinderCallbacks(zzzv$zzb<Status> holder) {
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void n3() {
        this.resultHolder.a(GamesStatusCodes.a(0));
    }
}
