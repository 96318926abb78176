package com.google.example.games.basegameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core2.GameApplication;
import app.game.GameScreen;
import app.ui.TopBar;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.GameServices;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.framework.GameState;
import fi.braretec.shared.LocalHosts;

/**
 * Play Games at the services level: signed in, achievements unlock and scores reach their leaderboards;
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

    private static int flag(Battlestation.Achievement a) {
        return GameApplication.getInstance().getTracker().getValue("achievements", a.toString());
    }

    /**
     * Play Games from the waves: signed in, episode 1's wave 10 unlocks its achievement once; signed out,
     * nothing is unlocked nor kept, so a later wave 25 while signed in unlocks that one.
     */
    @Test
    public void theWaveAchievementsAreUnlockedOnceWhileSignedIn() {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        PlayAchievements achievements = MainGame.achievements;
        assertSame(achievements, Battlestation.controller);
        achievements.startSignIn();
        game.frames(20);
        game.tap(240, 280);
        game.frames(20);
        game.tap(400, 289);
        game.frames(20);
        game.tap(240, 750);
        assertTrue(game.runUntilState("play", 100));
        game.frames(25);
        for (int i = 0; i < 20 && TopBar.turn < 10; i++) {
            game.tap(120, 20);
            game.frames(110);
        }
        assertEquals(10, TopBar.turn);
        Battlestation.Achievement wave10 = Battlestation.Achievement.E1Wave10;
        assertTrue(Games.g.getUnlocked().contains(wave10.getId()));
        assertEquals(1, flag(wave10));

        // Signed out, wave 25 unlocks nothing and keeps no flag; signed in again, it unlocks.
        game.activity.getServices().getGameHelper().p();
        Battlestation.Achievement wave25 = Battlestation.Achievement.E1Wave25;
        GameScreen.episode.unlockWaveAchievement(25);
        assertFalse(Games.g.getUnlocked().contains(wave25.getId()));
        assertEquals(0, flag(wave25));
        achievements.startSignIn();
        game.frames(1);
        GameScreen.episode.unlockWaveAchievement(25);
        assertTrue(Games.g.getUnlocked().contains(wave25.getId()));

        // A later wave 10 sends nothing to the services.
        List<Battlestation.Achievement> sent = new ArrayList<>();
        Battlestation.controller = new GameServices() {
            public void connect() {}
            public void submitScore(int score, Battlestation.Leaderboard category) {}
            public void showLeaderboard(Battlestation.Leaderboard category) {}
            public boolean unlockAchievement(Battlestation.Achievement a) { return sent.add(a); }
            public void showAchievements() {}
            public boolean isConnected() { return true; }
            public void disconnect() {}
        };
        GameScreen.episode.unlockWaveAchievement(10);
        assertTrue(sent.isEmpty());
    }
}
