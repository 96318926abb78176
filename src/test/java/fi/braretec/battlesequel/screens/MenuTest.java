/*
 * Plays the menu and its options through taps at fixed coordinates, checking the current screen
 * through StartProbe and the static settings each button flips: music, game sound and language.
 * Each toggle check reads the setting first and expects its opposite, so it passes whatever value
 * an earlier test left. The code check's network work runs on GameApplication.executor, and the
 * last test drains that pool by running frames until it is idle or 4000 frames have passed.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorvitro.battlestation.CreditsScreen;

import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.StartProbe;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Locale;
import fi.braretec.shared.LocalHosts;

/** The main menu, its options and its code entry, played from the start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static StartDriver startAtMenu() {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        return game;
    }

    @Test
    public void menuTogglesMusicOpensItsScreensAndBackQuits() {
        StartDriver game = startAtMenu();
        MenuScreen menu = (MenuScreen) StartProbe.screen();
        boolean music = GameSettings.musicEnabled;
        game.tap(240, 580);
        assertEquals(!music, GameSettings.musicEnabled);
        // The button's name follows the new state: if music was on, it is now off and the button
        // shows musicOff.
        assertEquals(music ? "musicOff" : "music", menu.musicButton.getName());

        game.tap(240, 700);
        assertTrue(StartProbe.screen() instanceof CodeEntryScreen);
        game.back();
        assertSame(menu, StartProbe.screen());
        // Options and the episode list are both reached from the menu. assertSame after back
        // confirms that the original menu object comes back, not a rebuilt one.
        game.tap(240, 470);
        assertTrue(StartProbe.screen() instanceof OptionsScreen);
        game.back();
        game.tap(240, 280);
        assertTrue(StartProbe.screen() instanceof EpisodeSelectScreen);
        game.back();
        assertSame(menu, StartProbe.screen());

        // Back on the menu itself quits: the activity finishes.
        game.back();
        game.frame();
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void optionsToggleSoundShowCreditsAndStoreTheChosenLanguage() {
        StartDriver game = startAtMenu();
        game.tap(240, 470);
        OptionsScreen options = (OptionsScreen) StartProbe.screen();
        boolean sound = Audio.SoundType.Game.enabled;
        game.tap(240, 250);
        assertEquals(!sound, Audio.SoundType.Game.enabled);
        // The sound button is named the same way as the music button, from the state after the
        // toggle.
        assertEquals(sound ? "soundOff" : "sound", options.soundButton.getName());

        game.tap(240, 400);
        assertTrue(StartProbe.screen() instanceof CreditsScreen);
        game.back();
        assertSame(options, StartProbe.screen());

        // The language picker: German (second box of the first row), then OK.
        game.tap(240, 550);
        assertTrue(StartProbe.screen() instanceof LanguageScreen);
        game.tap(340, 90);
        game.tap(240, 690);
        assertSame(options, StartProbe.screen());
        // OK sets the locale globally, and the options screen that already exists now holds the
        // german1 animation from the engine.
        assertSame(Locale.DE, GameApplication.locale);
        assertSame(GameApplication.engine.getAnimation("german1"), options.animation);

        // Pausing stores the settings: the language under "lang".
        GameApplication.getInstance().pause();
        // The value is read back from the private preferences file "prefs" and is the locale's
        // code in capitals.
        assertEquals("DE", RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
            .getString("lang", null));
    }

    @Test
    public void aCodeTheServerCannotCheckUnlocksNothing() {
        StartDriver game = startAtMenu();
        game.tap(240, 700);
        CodeEntryScreen entry = (CodeEntryScreen) StartProbe.screen();
        // A tap on the input field asks for the code in a text dialog.
        game.tap(240, 390);
        // typeText answers the text dialog, and the entered code ends up in entry.code exactly as
        // typed.
        assertTrue(game.typeText("e2"));
        assertEquals("e2", entry.code);

        game.tap(240, 450);
        // Once the request is sent, the OK button is no longer among the stage's windows while the
        // check runs.
        assertTrue(entry.requestSent);
        assertFalse(entry.stage.getWindows().contains(entry.okButton, true));
        // The check runs on the game's executor; it ends when the server can't be reached.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) GameApplication.executor;
        // The loop stops at the first frame where the pool has no running or queued task, capped
        // at 4000 frames. One more frame then runs before e2u is read, so work posted back to the
        // game loop gets its turn.
        for (int i = 0; i < 4000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            game.frame();
        }
        game.frame();
        assertEquals(0, MainGame.saveGame.e2u);

        // The bottom button at 240,750 leads back to the menu.
        game.tap(240, 750);
        assertTrue(StartProbe.screen() instanceof MenuScreen);
    }
}
