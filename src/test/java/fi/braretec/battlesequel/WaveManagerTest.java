package fi.braretec.battlesequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core2.GameApplication;
import app.game.GameScreen;
import app.game.PrioritizedSlot;
import app.game.Steerable;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.NewWave.Episode;
import fi.braretec.shared.LocalHosts;

/**
 * The wave plan: the queue of planned waves (WaveManager.waves), each bought from its episode's
 * enemy table with a budget of its number, taken in order, and kept in the "waves" save file.
 */
@RunWith(RobolectricTestRunner.class)
public class WaveManagerTest {
    private static StartDriver start() {
        LocalHosts.refuseHttps();
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        return g;
    }

    private static List<String> plan() {
        List<String> out = new ArrayList<>();
        for (PrioritizedSlot slot : WaveManager.waves) {
            out.add(slot.priority + " " + slot.items + " " + slot.interval + (slot.dirty ? " dirty" : ""));
        }
        return out;
    }

    @Test
    public void wavesArePlannedInOrderFromTheirEpisodesEnemies() {
        start();
        WaveManager.generateWaves(false, Episode.episode1);
        assertEquals(6, WaveManager.waves.size);
        for (int i = 0; i < 6; i++) {
            PrioritizedSlot slot = WaveManager.waves.get(i);
            assertEquals(i + 1, slot.priority);
            // Each slot starts when the one before it has run its interval.
            if (i > 0) {
                PrioritizedSlot before = WaveManager.waves.get(i - 1);
                assertEquals(before.timer.getTime() + before.interval, slot.timer.getTime());
            }
            for (Steerable enemy : slot.items) {
                assertTrue(enemy instanceof NewWave.Episode1Enemies);
                assertTrue(enemy.getLevel() <= slot.priority);
            }
        }
        // The first slot becomes the wave; the queue is topped up and stays in order.
        assertEquals(1, WaveManager.createWave(1, Episode.episode1).budget);
        for (int i = 0; i < 6; i++) {
            assertEquals(i + 2, WaveManager.waves.get(i).priority);
        }

        WaveManager.generateWaves(false, Episode.episode2);
        for (PrioritizedSlot slot : WaveManager.waves) {
            for (Steerable enemy : slot.items) {
                assertTrue(enemy instanceof NewWave.Episode2Enemies);
            }
        }

        // Wave 50 of a story episode holds its boss alone.
        WaveManager.generateWaves(false, Episode.episode1);
        while (WaveManager.waves.get(0).priority < 50) {
            WaveManager.createWave(0, Episode.episode1);
        }
        assertEquals("[" + NewWave.Episode1Enemies.MotherShip + "]", WaveManager.waves.get(0).items.toString());
    }

    @Test
    public void thePlanIsKeptInTheSaveFile() {
        StartDriver g = start();
        // The ships of a wave are of the episode being played.
        GameScreen.episode = Episode.episode3;
        try {
            WaveManager.generateWaves(false, Episode.episode3);
            WaveManager.createWave(1, Episode.episode3);
        } finally {
            GameScreen.episode = Episode.episode1;
        }
        List<String> saved = plan();
        WaveManager.saveWaves();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) GameApplication.executor;
        // A task handed to a new worker counts as active only once it runs: 100 frames first.
        for (int i = 0; i < 2000 && (i < 100 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            g.frame();
        }
        WaveManager.generateWaves(false, Episode.episode1);
        WaveManager.generateWaves(true, Episode.episode3);
        assertEquals(saved, plan());
    }
}
