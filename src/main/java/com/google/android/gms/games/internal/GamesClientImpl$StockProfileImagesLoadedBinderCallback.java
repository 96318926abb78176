/*
 * Wraps the DataHolder from the o5 override in a GamesClientImpl$LoadStockProfileImagesResultImpl
 * for the holder given to the package-private constructor.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Players$LoadStockProfileImagesResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$StockProfileImagesLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Players$LoadStockProfileImagesResult> resultHolder;

    GamesClientImpl$StockProfileImagesLoadedBinderCallback(zzzv$zzb<Players$LoadStockProfileImagesResult> holder) {
        // Stored as given, without a zzac.f call. A null holder surfaces only when o5 calls a on
        // it.
        this.resultHolder = holder;
    }

    @Override
    public final void o5(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$LoadStockProfileImagesResultImpl(data));
    }
}
