package com.google.example.games.basegameutils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.framework.GameState;
import fi.braretec.shared.LocalHosts;

/**
 * J21 at the services level: signed in, achievements unlock and scores reach their leaderboards;
 * once the session has ended, an unlock is not made.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayAchievementsTest {
    @Test
    public void signedInAchievementsUnlockAndScoresAreSubmitted() {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        PlayAchievements achievements = MainGame.achievements;
        assertFalse(achievements.isSignedIn());

        achievements.startSignIn();
        game.frames(1);
        assertTrue(achievements.isSignedIn());
        assertTrue(GameState.signedIn);

        String wave10 = Battlestation.Achievement.E1Wave10.getId();
        assertTrue(achievements.unlockAchievement(() -> wave10));
        assertTrue(Games.g.getUnlocked().contains(wave10));
        achievements.setAchievementSteps(4321, Battlestation.Leaderboard.Episode1);
        assertTrue(Games.Leaderboards.getSubmitted(Battlestation.Leaderboard.Episode1.getId()).contains(4321L));

        // Signed out (the activity stopped), an unlock is not made.
        game.activity.getServices().getGameHelper().p();
        String wave25 = Battlestation.Achievement.E1Wave25.getId();
        assertFalse(achievements.unlockAchievement(() -> wave25));
        assertFalse(Games.g.getUnlocked().contains(wave25));
    }
}
