/*
 * Builds a player score result. The DataHolder goes to the base result, and a
 * LeaderboardScoreBuffer over the same holder is read for its first row.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreEntity;
import com.google.android.gms.games.leaderboard.Leaderboards$LoadPlayerScoreResult;

final class GamesClientImpl$LoadPlayerScoreResultImpl extends GamesClientImpl$GamesDataHolderResult implements Leaderboards$LoadPlayerScoreResult {
    GamesClientImpl$LoadPlayerScoreResultImpl(DataHolder dataHolder) {
        super(dataHolder);
        LeaderboardScoreBuffer leaderboardScoreBuffer = new LeaderboardScoreBuffer(dataHolder);
        try {
            LeaderboardScoreEntity leaderboardScoreEntity = null;
            // With zero rows the entity stays null. Otherwise the value from get(0).f2() is cast,
            // and a ClassCastException would reach the caller after the finally block runs.
            if (leaderboardScoreBuffer.getCount() > 0) {
                leaderboardScoreEntity = (LeaderboardScoreEntity) leaderboardScoreBuffer.get(0).f2();
            }
        } finally {
            // Because this sits in finally, a() runs on both normal and exceptional exit.
            leaderboardScoreBuffer.a();
        }
    }
}
