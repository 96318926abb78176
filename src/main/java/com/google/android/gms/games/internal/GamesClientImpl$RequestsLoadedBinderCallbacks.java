/*
 * Turns the status code and Bundle given to the C3 override into a
 * GamesClientImpl$LoadRequestsResultImpl and hands it to the holder fixed at construction.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.request.Requests$LoadRequestsResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$RequestsLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Requests$LoadRequestsResult> resultHolder;

    public GamesClientImpl$RequestsLoadedBinderCallbacks(zzzv$zzb<Requests$LoadRequestsResult> holder) {
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void C3(int statusCode, Bundle data) {
        // Sets the Bundle's class loader to this class's loader before wrapping it, so Parcelable
        // values unmarshalled from it are resolved through that loader. A null Bundle fails here
        // with a NullPointerException.
        data.setClassLoader(GamesClientImpl$RequestsLoadedBinderCallbacks.class.getClassLoader());
        // The raw int code is converted by GamesStatusCodes.a before it reaches the result object.
        this.resultHolder.a(new GamesClientImpl$LoadRequestsResultImpl(GamesStatusCodes.a(statusCode), data));
    }
}
