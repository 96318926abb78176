package fi.braretec.battleprequel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core2.MusicManager;

/** J4: the music loaded at start plays where the game is: the menu loop, then the episode's loop. */
@RunWith(RobolectricTestRunner.class)
public class MusicJobTest {
    @Test
    public void theMenuLoopPlaysThenTheEpisodesIdleLoopInBattle() {
        // A new process starts with no music: drop what an earlier test in this JVM left.
        MusicManager.clearCache();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        // The audio thread fades the track in, in real time.
        for (int i = 0; i < 800 && (MusicManager.getCurrentMusic() == null
                || MusicManager.getCurrentMusic() != MusicManager.getMusic("menu")); i++) {
            game.frame();
        }
        assertSame(MusicManager.getMusic("menu"), MusicManager.getCurrentMusic());
        assertTrue(MusicManager.getMusic("menu").isPlaying());

        game.tap(240, 280);
        game.frames(20);
        game.tap(400, 289);
        game.frames(20);
        game.tap(240, 750);
        assertTrue(game.runUntilState("play", 100));
        for (int i = 0; i < 800 && !MusicManager.getMusic("e1idle").isPlaying(); i++) {
            game.frame();
        }
        assertTrue(MusicManager.getMusic("e1idle").isPlaying());
        assertFalse(MusicManager.getMusic("menu").isPlaying());
    }
}
