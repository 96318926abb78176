/*
 * Stock profile images result that passes its DataHolder to the base result. It overrides k to
 * return the field a inherited from GamesClientImpl$GamesDataHolderResult.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Players$LoadStockProfileImagesResult;

final class GamesClientImpl$LoadStockProfileImagesResultImpl extends GamesClientImpl$GamesDataHolderResult implements Players$LoadStockProfileImagesResult {
    GamesClientImpl$LoadStockProfileImagesResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public final Status k() {
        return this.a;
    }
}
