/*
 * Stand-in for Play Games services' Achievements API (no registry serves Play services). Unlocks
 * are kept in memory, where a test can read them; the achievements screen is an Intent that
 * starts nothing real.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The achievements of the signed-in player, as Games.g.
 */
public final class Achievements {

    /** The action of the achievements screen's Intent. */
    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    private final Set<String> unlocked = new LinkedHashSet<String>();

    /**
     * Unlocks the achievement with this id (unlock). The client must be connected.
     */
    public void a(GoogleApiClient client, String id) {
        client.checkConnected();
        synchronized (unlocked) {
            unlocked.add(id);
        }
    }

    /**
     * The Intent that shows the achievements screen (getAchievementsIntent). No activity answers
     * it, so starting it shows nothing.
     */
    public Intent a(GoogleApiClient client) {
        client.checkConnected();
        return new Intent(ACTION_VIEW_ACHIEVEMENTS);
    }

    /**
     * For tests: the ids unlocked so far, in the order of their first unlock.
     */
    public List<String> getUnlocked() {
        synchronized (unlocked) {
            return new ArrayList<String>(unlocked);
        }
    }
}
