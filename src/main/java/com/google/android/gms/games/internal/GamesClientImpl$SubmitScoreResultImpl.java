/*
 * Builds a Leaderboards$SubmitScoreResult over a DataHolder by parsing it into a
 * ScoreSubmissionData and then closing the holder.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboards$SubmitScoreResult;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

final class GamesClientImpl$SubmitScoreResultImpl extends GamesClientImpl$GamesDataHolderResult implements Leaderboards$SubmitScoreResult {
    public GamesClientImpl$SubmitScoreResultImpl(DataHolder holder) {
        super(holder);
        try {
            new ScoreSubmissionData(holder);
        } finally {
            // Runs in finally, so the holder is closed even when the ScoreSubmissionData
            // constructor throws.
            holder.close();
        }
    }
}
