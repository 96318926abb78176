/*
 * Stand-in for Play Games services' Leaderboards API (no registry serves Play services). Submitted
 * scores are kept in memory, where a test can read them; the leaderboard screen is an Intent that
 * starts nothing real.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The leaderboards of the game, as Games.Leaderboards.
 */
public final class Leaderboards {

    /** The action of the leaderboard screen's Intent. */
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";

    /** The extra of that Intent that names the leaderboard. */
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private final Map<String, List<Long>> submitted = new HashMap<String, List<Long>>();

    /**
     * Submits a score to the leaderboard with this id (submitScore). The client must be connected.
     */
    public void a(GoogleApiClient client, String leaderboardId, long score) {
        client.checkConnected();
        synchronized (submitted) {
            List<Long> scores = submitted.get(leaderboardId);
            if (scores == null) {
                scores = new ArrayList<Long>();
                submitted.put(leaderboardId, scores);
            }
            scores.add(score);
        }
    }

    /**
     * The Intent that shows one leaderboard. No activity answers it, so starting it shows nothing.
     */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        client.checkConnected();
        return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /**
     * For tests: the scores submitted to this leaderboard, oldest first (empty when none).
     */
    public List<Long> getSubmitted(String leaderboardId) {
        synchronized (submitted) {
            List<Long> scores = submitted.get(leaderboardId);
            return scores == null ? new ArrayList<Long>() : new ArrayList<Long>(scores);
        }
    }
}
