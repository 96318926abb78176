/*
 * Games load result that passes its DataHolder to GamesClientImpl$GamesDataHolderResult unchanged.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GamesMetadata$LoadGamesResult;

final class GamesClientImpl$LoadGamesResultImpl extends GamesClientImpl$GamesDataHolderResult implements GamesMetadata$LoadGamesResult {
    GamesClientImpl$LoadGamesResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
