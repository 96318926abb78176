package fi.braretec.battleprequel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import app.core2.GameApplication;
import app.core2.MusicManager;
import com.lorvitro.battlestation.GameSound;
import fi.braretec.framework.library.Audio;
import fi.braretec.shared.LocalHosts;

/** The music loaded at start plays where the game is: the menu loop, then the episode's loop. */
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

    /** The sounds that the game's sound pool has played since the activity started. */
    private static List<?> played() {
        SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
        return ReflectionHelpers.getField(Shadow.extract(pool), "playedSounds");
    }

    /** The menu options' sound switch, and back to the menu. */
    private static void switchSound(StartDriver game) {
        game.tap(240, 470);
        game.frames(20);
        game.tap(240, 250);
        game.frames(20);
        game.back();
        game.frames(20);
    }

    /** The menu options' sound switch governs the battle's sound effects, across a restart. */
    @Test
    public void theBattlesSoundsFollowTheMenusSoundSwitchAcrossARestart() {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        game.frames(20);
        switchSound(game);
        assertFalse(Audio.SoundType.Game.enabled);
        GameSound.pickup.advanceTimer(1);
        GameSound.pickup.play();
        assertTrue(played().isEmpty());
        // The device pauses the game, which stores the settings; the next start reads them.
        GameApplication.getInstance().pause();

        game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        game.frames(20);
        assertFalse(Audio.SoundType.Game.enabled);
        switchSound(game);
        assertTrue(Audio.SoundType.Game.enabled);
        // Into a battle; the waves called early bring ships for the turrets to fire at.
        game.tap(240, 280);
        game.frames(20);
        game.tap(400, 289);
        game.frames(20);
        game.tap(240, 750);
        assertTrue(game.runUntilState("play", 100));
        for (int wave = 0; wave < 30 && played().isEmpty(); wave++) {
            game.tap(120, 20);
            game.frames(100);
        }
        assertFalse(played().isEmpty());
    }
}
