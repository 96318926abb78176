/*
 * Leaderboard metadata result that passes its DataHolder to GamesClientImpl$GamesDataHolderResult
 * and adds no behaviour of its own.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboards$LeaderboardMetadataResult;

final class GamesClientImpl$LeaderboardMetadataResultImpl extends GamesClientImpl$GamesDataHolderResult implements Leaderboards$LeaderboardMetadataResult {
    GamesClientImpl$LeaderboardMetadataResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
