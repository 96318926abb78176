/*
 * Holds the game's global settings as static fields and fills them from the application's libGDX
 * Preferences. loadSettings first resets the audio flags and run markers to defaults. It then
 * either reads the stored values, when the notFirstTime key is set, or marks a first run. It also
 * compares the stored version with the one passed in and applies any stored language. isFirstRun
 * and isVersionChanged only mean something after loadSettings has run.
 */
package app.core2;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;

import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Locale;

public final class GameSettings {
    public static volatile boolean musicEnabled;
    public static volatile float   musicVolume;
    public static volatile boolean googlePlusEnabled;

    public static float touchScaleY, touchScaleX;
    public static int screenWidth, screenHeight;
    public static volatile boolean langUnset;

    public static int gridY, gridX, offsetX, offsetY;

    public static float scale = 1;
    private static boolean firstRun;
    private static boolean versionChanged;

    public static Texture.TextureFilter minFilter;
    public static Texture.TextureFilter magFilter;


    public static void loadSettings(String version) {

        Audio.SoundType gameSound = Audio.SoundType.Game;
        musicVolume = .7f;
        musicEnabled = true;
        googlePlusEnabled = false;
        versionChanged = false;
        firstRun = false;
        // load settings
        final Preferences prefs = GameApplication.getInstance().preferences;
        // With no Preferences object, the defaults set above stay in place and firstRun stays
        // false.
        if (prefs != null) {

            if (prefs.getBoolean("notFirstTime")) {

                var music = prefs.getBoolean("music");
                var sound = prefs.getBoolean("sound");
                musicEnabled = music;
                gameSound.enabled = sound;
                // The per-type keys can override the plain sound flag just read for the Game type,
                // and soundVolume then overrides that type's volume again. This order decides
                // which stored value wins.
                for (Audio.SoundType soundType : Audio.SoundType.values()) {
                    soundType.volume = prefs.getFloat(soundType.volumeKey(), soundType.volume);
                    soundType.enabled = prefs.getBoolean(soundType.soundsEnabledKey(), soundType.enabled);
                }
                gameSound.volume = prefs.getFloat("soundVolume", 0.5f);
                musicVolume = prefs.getFloat("musicVolume", .7f);
                googlePlusEnabled = prefs.getBoolean("googlePlus", false);

                prefs.getBoolean("code");

                // Falls back to the current scale, which is 1 unless changed, when no scale is
                // stored.
                float storedScale = prefs.getFloat("scale", GameSettings.scale);
                GameSettings.scale = storedScale;

                // Any stored value that differs from the given version sets versionChanged.
                var oldVersion = prefs.getString("v");
                if (oldVersion.equals(version)) {
                    versionChanged = false;
                } else {
                    versionChanged = true;
                }
                firstRun = false;
                ///////// lang
                try {
                    // An empty or missing language leaves langUnset true. A value that
                    // Locale.valueOf rejects is only printed, which leaves langUnset false and the
                    // locale unchanged.
                    var localeStr = prefs.getString("lang");
                    if (localeStr != null && !localeStr.isEmpty()) {
                        langUnset = false;
                        GameApplication.setLocale(Locale.valueOf(localeStr));
                    } else {
                        langUnset = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Nothing is read on a first run, and this method does not write notFirstTime.
                firstRun = true;
                gameSound.enabled = true;
                musicEnabled = true;
            }
        }
    }


    public static boolean isFirstRun() {
        return firstRun;
    }

    public static boolean isVersionChanged() {
        return versionChanged;
    }
}
