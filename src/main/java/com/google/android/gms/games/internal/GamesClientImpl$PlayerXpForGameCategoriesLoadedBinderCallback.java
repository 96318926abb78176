package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Players$LoadXpForGameCategoriesResult;
import com.google.android.gms.internal.zzzv$zzb;

/**
 * Handles X6 by building a GamesClientImpl$LoadXpForGameCategoriesResultImpl from an int status
 * and a Bundle, then passing it to the holder's a. The holder is set once in the constructor.
 */
final class GamesClientImpl$PlayerXpForGameCategoriesLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Players$LoadXpForGameCategoriesResult> holder;

    GamesClientImpl$PlayerXpForGameCategoriesLoadedBinderCallback(zzzv$zzb<Players$LoadXpForGameCategoriesResult> resultHolder) {
        // zzac.f receives the holder and the message "Holder must not be null" before the field is
        // set.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void X6(int i, Bundle bundle) {
        // The Bundle's class loader is set to this class's loader before the result is built, so
        // parcelled values read from it later resolve through that loader. A null bundle throws
        // NullPointerException here.
        bundle.setClassLoader(GamesClientImpl$PlayerXpForGameCategoriesLoadedBinderCallback.class.getClassLoader());
        // The raw int i goes through GamesStatusCodes.a and is paired with the same bundle.
        this.holder.a(new GamesClientImpl$LoadXpForGameCategoriesResultImpl(GamesStatusCodes.a(i), bundle));
    }
}
