/*
 * Each test starts the game twice through StartDriver, runs it to "menu", and changes the default
 * java.util.Locale or the "prefs" SharedPreferences between the starts. It then reads
 * GameSettings, GameApplication.locale and the stored keys. GameSettings, Audio volumes and the
 * JVM default locale are static and shared across tests, so the device locale is put back after
 * each test.
 */
package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fi.braretec.battleprequel.StartDriver;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Locale;
import fi.braretec.shared.LocalHosts;

/**
 * The settings live in the "prefs" preferences: a first run finds none and takes the device's
 * language; pausing stores them; the next start reads them back, and tells an update from the
 * stored version.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {
    private final java.util.Locale deviceLocale = java.util.Locale.getDefault();

    @After
    public void restoreDeviceLocale() {
        java.util.Locale.setDefault(deviceLocale);
    }

    /**
     * Each call builds a new driver, so a second call in the same test reads whatever the first
     * run's pause wrote.
     */
    private static StartDriver start() {
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        return game;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void settingsSurviveAPauseAndTheNextStart() {
        LocalHosts.refuseHttps();
        java.util.Locale.setDefault(java.util.Locale.GERMAN);
        start();
        assertTrue(GameSettings.isFirstRun());
        assertEquals(Locale.DE, GameApplication.locale);

        GameSettings.musicEnabled = false;
        GameSettings.musicVolume = 0.25f;
        Audio.SoundType.Game.volume = 0.4f;
        // The pause writes notFirstTime, the version "1.0.0" and the chosen language; the next
        // start compares against these values.
        GameApplication.getInstance().pause();
        assertTrue(prefs().getBoolean("notFirstTime", false));
        assertEquals("1.0.0", prefs().getString("v", null));
        assertEquals("DE", prefs().getString("lang", null));

        // The device now says English, yet the second start must keep DE, so a stored language
        // wins over the device's.
        java.util.Locale.setDefault(java.util.Locale.ENGLISH);
        start();
        assertFalse(GameSettings.isFirstRun());
        assertFalse(GameSettings.isVersionChanged());
        assertFalse(GameSettings.musicEnabled);
        assertEquals(0.25f, GameSettings.musicVolume, 0);
        assertEquals(0.4f, Audio.SoundType.Game.volume, 0);
        assertEquals(Locale.DE, GameApplication.locale);
    }

    @Test
    public void anUpdateIsCountedAndANordicDeviceGetsEnglish() {
        LocalHosts.refuseHttps();
        // commit() writes synchronously, so the start below already sees an older version "0.9.0"
        // with FR stored.
        prefs().edit().putBoolean("notFirstTime", true).putString("v", "0.9.0").putString("lang", "FR").commit();
        start();
        assertTrue(GameSettings.isVersionChanged());
        // Both counters begin at 0 here, so one detected update shows as 1 in prefs "tap2" and in
        // the tracker's general/updated.
        assertEquals(1, prefs().getInt("tap2", 0));
        assertEquals(1, GameApplication.getInstance().tracker.getValue("general", "updated"));
        assertEquals(Locale.FR, GameApplication.locale);

        // Clearing the prefs makes this a first run again, so the device language "fi" decides; it
        // maps to EN.
        prefs().edit().clear().commit();
        java.util.Locale.setDefault(new java.util.Locale("fi"));
        start();
        assertTrue(GameSettings.isFirstRun());
        assertEquals(Locale.EN, GameApplication.locale);
    }
}
