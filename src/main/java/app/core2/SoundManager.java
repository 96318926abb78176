/*
 * Keeps a static cache of loaded sound effects so that each path is loaded once. Effects play only
 * when their type is enabled, and every effect's cooldown is ticked each frame. loadSound adds to
 * the cache, and disposeAll releases and empties it. update also drains the AudioClip queue before
 * clamping the frame time.
 */
package app.core2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.library.Audio;

import app.assets.AudioClip;

public final class SoundManager {
    public static final int DEFAULT_ID = 0;

    private static final Array<SoundEffect> sounds = new Array<>();

    public static void disposeAll() {
        {
            for (int i = 0; i < sounds.size; i++) {
                final SoundEffect soundEffect = sounds.get(i);
                soundEffect.dispose();
            }
            clearSounds();
        }
    }

    /**
     * Returns -1 for a null effect, and 0 when the effect's type is disabled or the effect is
     * disposed; otherwise it returns the id from Sound.play.
     */
    public static long playSound(final SoundEffect effect, final float volume) {
        if (effect == null)
            return -1;
        if (!effect.soundType.enabled) {
            return 0;
        }
        if (effect.disposed) {
            RandomXS128 random = GameApplication.random;
        } else {
            return effect.sound.play(volume);
        }
        return 0;
    }

    /**
     * Synchronized, so concurrent loads of the same path create only one entry. A cached entry
     * matches either the given path or its exported/ variant, because a sound found only under
     * exported/ is stored under that path.
     */
    public static synchronized SoundEffect loadSound(String path, Audio.SoundType soundType) {
        String exportedPath = "exported/" + path;

        for (SoundEffect sfx : sounds) {
            if (sfx.path.equals(path)) {
                return sfx;
            }
            if (sfx.path.equals(exportedPath))
                return sfx;
        }
        Sound sound = null;
        try {
            FileHandle handle = Gdx.files.internal(path);
            // The exported/ copy is used without checking that it exists. Any exception while
            // loading is logged, null is returned and nothing is cached.
            if (!handle.exists()) {
                handle = Gdx.files.internal(exportedPath);
                path = exportedPath;
            }
            sound = Gdx.audio.newSound(handle);
            SoundEffect sfx = new SoundEffect(sound, path, soundType);
            sounds.add(sfx);
            return sfx;
        } catch (Exception e) {
            RandomXS128 random = GameApplication.random;
            Gdx.app.error("SoundManager", "Failed to load sound: " + path, e);
            return null;
        }
    }

    public static void stopAll() {
        for (int i = 0; i < sounds.size; i++) {
            sounds.get(i).sound.stop();
        }
    }

    public static void update(float delta) {
        AudioClip.processQueue();

        // Long frames are clamped to 25 ms, so after a stall a 0.1 s cooldown still needs at least
        // four updates to expire.
        if (delta > 0.025f)
            delta = 0.025f;

        for (int i = 0; i < sounds.size; i++) {
            SoundEffect fx = sounds.get(i);
            if (fx != null) {
                fx.tickCooldown(delta);
            }
        }
    }

    public static void clearSounds() {
        sounds.clear();
    }

}
