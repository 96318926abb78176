/*
 * Connects a binder callback to a result holder. The constructor checks and stores the holder. B3
 * then wraps each DataHolder in a GamesClientImpl$ListVideosResultImpl and passes it to the
 * holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.video.Videos$ListVideosResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$ListVideosBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Videos$ListVideosResult> holder;

    GamesClientImpl$ListVideosBinderCallback(zzzv$zzb<Videos$ListVideosResult> resultHolder) {
        // The check comes before the assignment, because B3 uses holder without testing it.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = (zzzv$zzb) resultHolder;
    }

    @Override
    public final void B3(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$ListVideosResultImpl(dataHolder));
    }
}
