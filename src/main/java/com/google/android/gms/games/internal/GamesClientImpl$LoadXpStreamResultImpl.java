/*
 * XP stream result that passes its DataHolder to GamesClientImpl$GamesDataHolderResult unchanged.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Players$LoadXpStreamResult;

final class GamesClientImpl$LoadXpStreamResultImpl extends GamesClientImpl$GamesDataHolderResult implements Players$LoadXpStreamResult {
    GamesClientImpl$LoadXpStreamResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
