/*
 * Builds a scores result from two holders. The second backs the base result, and the first is read
 * as leaderboard rows through a LeaderboardBuffer.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardEntity;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards$LoadScoresResult;

final class GamesClientImpl$LoadScoresResultImpl extends GamesClientImpl$GamesDataHolderResult implements Leaderboards$LoadScoresResult {
    GamesClientImpl$LoadScoresResultImpl(DataHolder dataHolder, DataHolder dataHolder2) {
        // The super call comes first, as Java requires, so dataHolder2, not dataHolder, becomes
        // the result's own holder.
        super(dataHolder2);
        LeaderboardBuffer leaderboardBuffer = new LeaderboardBuffer(dataHolder);
        try {
            LeaderboardEntity leaderboardEntity = null;
            // With no leaderboard rows the entity stays null. Otherwise row 0 is cast to
            // Leaderboard, f2() is applied and the result is cast to LeaderboardEntity.
            if (leaderboardBuffer.getCount() > 0) {
                leaderboardEntity = (LeaderboardEntity) ((Leaderboard) leaderboardBuffer.get(0)).f2();
            }
        } finally {
            leaderboardBuffer.a();
        }
        // This runs only after the finally block, so the LeaderboardBuffer's a() has already been
        // called.
        new LeaderboardScoreBuffer(dataHolder2);
    }
}
