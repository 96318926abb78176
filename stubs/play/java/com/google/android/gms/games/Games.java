/*
 * Stand-in for Play Games services' Games entry point (no registry serves Play services): the
 * three APIs that PlayServices and PlayAchievements call, under the names they use (Games.g is
 * the achievements API). Everything is kept in memory; nothing goes to the network.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.request.Requests;

/**
 * The Play Games APIs.
 */
public final class Games {

    /** The achievements API (Games.Achievements). */
    public static final Achievements g = new Achievements();

    /** The leaderboards API. */
    public static final Leaderboards Leaderboards = new Leaderboards();

    /** The game requests API. */
    public static final Requests Requests = new Requests();

    private Games() {
    }
}
