package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Players$LoadPlayersResult;

/**
 * Adds no state of its own. The DataHolder goes straight to the superclass constructor.
 */
final class GamesClientImpl$LoadPlayersResultImpl extends GamesClientImpl$GamesDataHolderResult implements Players$LoadPlayersResult {
    GamesClientImpl$LoadPlayersResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
