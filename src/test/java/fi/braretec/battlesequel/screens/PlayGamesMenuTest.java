package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import app.core2.StartProbe;
import app.game.LeaderboardScreen;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.shared.LocalHosts;

/** Play Games from the menu: the sign-in panel signs in, then opens the games menu. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesMenuTest {
    @Test
    public void gamesMenuSignsInAndShowsAchievementsAndLeaderboards() {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        assertFalse(MainGame.achievements.isSignedIn());
        // Signed out, the panel's sign-in button slides in to the bottom right corner.
        game.frames(120);
        game.tap(400, 690);
        game.frame();
        assertTrue(MainGame.achievements.isSignedIn());
        // Signed in, the games menu's pad takes its place.
        game.frames(120);
        game.tap(400, 690);
        assertTrue(StartProbe.screen() instanceof GamesMenuScreen);

        game.tap(140, 400);
        game.frame();
        ShadowActivity activity = shadowOf(game.activity);
        assertEquals(Achievements.ACTION_VIEW_ACHIEVEMENTS, activity.getNextStartedActivityForResult().intent.getAction());

        game.tap(240, 400);
        assertTrue(StartProbe.screen() instanceof LeaderboardScreen);
        // Episode 1's row: its play button shows that episode's board.
        game.tap(345, 210);
        assertEquals(Leaderboards.ACTION_VIEW_LEADERBOARD, activity.getNextStartedActivityForResult().intent.getAction());
        game.back();
        assertTrue(StartProbe.screen() instanceof MenuScreen);
    }
}
