/*
 * Builds a finished game in static state and then calls GameOverScreen.recordResult. The top bar's
 * turn stands for the wave reached, credits and score are each split by BitInterleaver into two
 * save fields, and the bonus percent is set. The tests then read the result panel, the save held
 * in MainGame and the save SaveGame.load returns. Each test begins at the menu with episode 1 in
 * story mode. The @After hook switches endless off again because the episode's mode is static and
 * would carry into later tests.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.BitInterleaver;
import app.game.GameScreen;
import app.ui.TopBar;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.battlesequel.NewWave.Episode;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.shared.LocalHosts;

/**
 * The score of a game (waves reached, credits, score, and the crew screen's bonus),
 * the best result kept per episode, and what goes to the leaderboards.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverScreenTest {
    private static StartDriver start() {
        LocalHosts.refuseHttps();
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        GameScreen.episode = Episode.episode1;
        return g;
    }

    /** A game that reached wave level with these credits, score and bonus percent. */
    private static void played(int level, int credits, int score, int bonus) {
        TopBar.setTurn(level);
        // Credits and score are stored as the even and odd bit halves from splitBits, not as plain
        // ints, so both fields of a pair come from one split value.
        BitInterleaver c = BitInterleaver.splitBits(credits);
        MainGame.saveGame.m1 = c.evenBits;
        MainGame.saveGame.m2 = c.oddBits;
        BitInterleaver s = BitInterleaver.splitBits(score);
        MainGame.saveGame.sc1 = s.evenBits;
        MainGame.saveGame.sc2 = s.oddBits;
        MainGame.saveGame.sb = bonus;
    }

    @After
    public void storyAgain() {
        Episode.episode1.setEndless(false);
    }

    @Test
    public void theScoreCountsWavesCreditsAndBonusAndTheBestIsKept() {
        start();
        // 12 waves (1200) + a tenth of 3500 credits (350) + 400 score = 1950, and 20 percent more.
        played(12, 3500, 400, 20);
        GameOverScreen.recordResult(false);
        // 1950 × 1.20 = 2340. The reloaded save holds the same e1best, so recordResult writes the
        // save and does not only change it in memory.
        assertEquals(2340, GameOverScreen.resultPanel.totalScore);
        assertEquals(2340, MainGame.saveGame.e1best);
        assertEquals(2340, SaveGame.load().e1best);

        // Easy's -40: 1950 less 780. A lower total leaves the best as it was.
        played(12, 3500, 400, -40);
        GameOverScreen.recordResult(false);
        // 1950 × 0.60 = 1170, which is below 2340, so e1best keeps the earlier total.
        assertEquals(1170, GameOverScreen.resultPanel.totalScore);
        assertEquals(2340, MainGame.saveGame.e1best);

        // Endless keeps the furthest wave instead.
        Episode.episode1.setEndless(true);
        played(30, 0, 0, 0);
        GameOverScreen.recordResult(false);
        // In endless mode e1be takes the wave number (30) and e1best stays at 2340. The later run
        // to wave 20 does not lower the stored 30.
        assertEquals(30, MainGame.saveGame.e1be);
        assertEquals(2340, MainGame.saveGame.e1best);
        played(20, 0, 0, 0);
        GameOverScreen.recordResult(false);
        assertEquals(30, SaveGame.load().e1be);
    }

    @Test
    public void signedInTheStoryBoardTakesTotalsUpTo25000AndEndlessItsWave() {
        StartDriver g = start();
        // Sign-in is started and given one frame before any result is recorded, so the submissions
        // below are made while signed in.
        MainGame.achievements.startSignIn();
        g.frames(1);
        String story = Battlestation.Leaderboard.Episode1.getId();
        played(12, 3500, 400, 20);
        GameOverScreen.recordResult(false);
        assertTrue(Games.Leaderboards.getSubmitted(story).contains(2340L));

        // By the same rule, 260 waves give a story total of 26000, and the story board must not
        // receive that value.
        played(260, 0, 0, 0);
        GameOverScreen.recordResult(false);
        assertFalse(Games.Leaderboards.getSubmitted(story).contains(26000L));

        Episode.episode1.setEndless(true);
        // No new played call comes before this, so the endless result reuses wave 260, and the
        // endless board receives the plain wave number.
        GameOverScreen.recordResult(false);
        assertTrue(Games.Leaderboards.getSubmitted(Battlestation.Leaderboard.Episode1Endless.getId()).contains(260L));
    }
}
