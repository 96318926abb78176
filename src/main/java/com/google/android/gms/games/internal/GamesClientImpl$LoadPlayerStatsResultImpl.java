/*
 * Builds a player stats result. The DataHolder goes to the base result, and a PlayerStatsBuffer
 * over it is read for its first row when rows exist.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.stats.PlayerStatsBuffer;
import com.google.android.gms.games.stats.PlayerStatsEntity;
import com.google.android.gms.games.stats.Stats$LoadPlayerStatsResult;

final class GamesClientImpl$LoadPlayerStatsResultImpl extends GamesClientImpl$GamesDataHolderResult implements Stats$LoadPlayerStatsResult {
    GamesClientImpl$LoadPlayerStatsResultImpl(DataHolder dataHolder) {
        super(dataHolder);
        PlayerStatsBuffer playerStatsBuffer = new PlayerStatsBuffer(dataHolder);
        try {
            // An empty holder skips building the entity but still yields a result.
            if (playerStatsBuffer.getCount() > 0) {
                new PlayerStatsEntity(playerStatsBuffer.c(0));
            }
        } finally {
            // Because this sits in finally, the buffer's a() is called even if building the entity
            // throws.
            playerStatsBuffer.a();
        }
    }
}
