/*
 * Routes the game's achievement and leaderboard calls to Google Play Games through a shared
 * PlayServices, which owns the helper and the activity. Each call first checks the same chain: a
 * helper exists only after connect, an API client must exist, and the player must be signed in.
 * Show and step calls made before connect start sign-in and store a DoAfterLogin in
 * services.pendingAction, which onSignInSucceeded runs once. Unlock calls never queue anything and
 * just return false. The GameServices methods forward to the achievement methods.
 */
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import fi.braretec.battlesequel.GameServices;
import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.framework.achievements.AchievementRef;
import fi.braretec.framework.achievements.AchievementsApi;
import fi.braretec.framework.achievements.UnlockRequest;

public class PlayAchievements implements AchievementsApi, GameServices {

    private final PlayServices services;

    public PlayAchievements(PlayServices services) {
        this.services = services;
    }

    @Override
    public final boolean unlockAchievement(UnlockRequest unlockRequest) {
        // Stays false unless the helper, its API client and sign-in are all present, so false
        // means the unlock was dropped, not queued for later.
        boolean unlocked = false;
        if (services.getGameHelper() != null) {
            GoogleApiClient apiClient = services.getGameHelper().getApiClient();
            if (apiClient != null) {
                if (isSignedIn()) {
                    Games.g.a(apiClient, unlockRequest.getId());
                    unlocked = true;
                }
            }
        }
        return unlocked;
    }

    @Override
    public final void startSignIn() {
        // connect runs first so that getGameHelper below is no longer null; on later calls connect
        // does nothing.
        if (!services.isStarted()) services.connect();
        if (services.getGameHelper() != null) {
            // The helper's e() is called only while b() is false, the same value isSignedIn
            // reports, so a signed-in player is not sent through it again.
            if (!services.getGameHelper().b()) {
                services.getGameHelper().e();
            }
        }

    }

    @Override
    public final boolean isSignedIn() {
        return services.getGameHelper() != null ? services.getGameHelper().b() : false;
    }

    @Override
    public final void showAchievements() {
        // getGameHelper is null only before connect, so this branch runs on a first call; the
        // retry queued here overwrites any earlier pendingAction.
        if (services.getGameHelper() == null) {
            if (!services.isStarted()) {
                startSignIn();
                services.pendingAction = new DoAfterLogin() {

                    @Override
                    public void run() {
                        showAchievements();
                    }
                };
            }

        } else {
            if (isSignedIn()) {
                GoogleApiClient apiClient = services.getGameHelper().getApiClient();
                if (apiClient != null) {
                    services.getGameHelper().b(false);
                    // Request code 23 comes back through PlayServices.onActivityResult, which
                    // passes it to the helper without matching it in its switch.
                    services.getActivity().startActivityForResult(Games.g.a(apiClient), 23);
                }
            }
        }

    }

    @Override
    public final void setAchievementSteps(int increment, AchievementRef achievement) {
        // Before connect this starts sign-in and queues an action with an empty body, so nothing
        // is replayed for this call after sign-in; later calls pass the increment on once signed
        // in.
        if (services.getGameHelper() == null) {
            if (!services.isStarted()) {
                startSignIn();
                services.pendingAction = new DoAfterLogin() {
                    @Override
                    public void run() {
                    }
                };
            }

        } else {
            if (isSignedIn()) {
                GoogleApiClient apiClient = services.getGameHelper().getApiClient();
                if (apiClient != null) {
                    Games.Leaderboards.a(apiClient, achievement.getId(), increment);
                }
            }
        }
    }

    @Override
    public final void showAchievement(final AchievementRef achievement) {
        if (services.getGameHelper() == null) {
            if (!services.isStarted()) {
                startSignIn();
                services.pendingAction = new DoAfterLogin() {
                    @Override
                    public void run() {
                        showAchievement(achievement);
                    }
                };
            }
        } else {
            if (isSignedIn()) {
                GoogleApiClient apiClient = services.getGameHelper().getApiClient();
                if (apiClient != null) {
                    services.getGameHelper().b(false);
                    // Opens the screen built from the achievement's id with request code 1234,
                    // which onActivityResult also just forwards to the helper.
                    services.getActivity().startActivityForResult(
                            Games.Leaderboards.getLeaderboardIntent(apiClient, achievement.getId()),
                            1234);
                }
            }
        }
    }

    /**
     * Signs in again without asking, for a player who chose Google sign-in before: the helper is
     * set up once, then connects as it does when the activity starts.
     */
    public final void connect() {
        if (!services.isStarted()) services.connect();
        GameHelper helper = services.getGameHelper();
        if (helper != null && !helper.b()) {
            helper.o(services.getActivity());
        }
    }

    /** The game services hook of the episodes' achievements: its names point at the members above. */
    @Override
    public final void submitScore(int score, Battlestation.Leaderboard category) {
        setAchievementSteps(score, category);
    }

    @Override
    public final void showLeaderboard(Battlestation.Leaderboard category) {
        showAchievement(category);
    }

    @Override
    public final boolean unlockAchievement(Battlestation.Achievement achievement) {
        // The cast throws ClassCastException if the given Achievement does not also implement
        // UnlockRequest.
        return unlockAchievement((UnlockRequest) achievement);
    }

    @Override
    public final boolean isConnected() {
        return isSignedIn();
    }

    @Override
    public final void disconnect() {
        // Before connect there is no helper, so this does nothing.
        if (services.getGameHelper() != null) services.getGameHelper().p();
    }

    /**
     * An action queued until sign-in succeeds; PlayServices runs it at most once.
     */
    public interface DoAfterLogin {
        void run();
    }

}
