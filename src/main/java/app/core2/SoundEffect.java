/*
 * Wraps one loaded libGDX Sound together with its path and sound type, and throttles playback with
 * a cooldown. Each accepted play sets a cooldown of 0.1 s, which SoundManager.update counts down.
 * Plays requested before it runs out are refused with -1.
 */
package app.core2;

import com.badlogic.gdx.audio.Sound;

import fi.braretec.framework.library.Audio;

public final class SoundEffect {


    public boolean disposed;
    final Sound sound;
    final String path;
    Audio.SoundType soundType;
    private volatile float cooldown;

    public SoundEffect(Sound sound, String path, Audio.SoundType soundType) {
        this.sound = sound;
        disposed = false;
        this.path = path;
        this.soundType = soundType;
    }

    public final void dispose() {

        if (!disposed) {
            try {
                if (sound != null) {
                    sound.stop();
                    sound.dispose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            disposed = true;
        }
    }

    /**
     * volume is on a 0 to 100 scale and is divided by 100 before playing, so 70 plays at 0.7. The
     * cooldown is set even when the sound type is disabled.
     */
    public final long play(float volume) {
        if (cooldown > 0) {
            return -1;
        }
        cooldown = 0.1f;
        return SoundManager.playSound(this, volume / 100f);
    }

    /**
     * The pitch change is skipped only when the cooldown refused the play.
     */
    public final void playAt(float volume, float pitch) {
        final long play = play(volume);
        if (play == -1)
            return;
        int defaultId = SoundManager.DEFAULT_ID;
        sound.setPitch(play, pitch);
    }

    public final boolean isReady() {
        return cooldown <= 0;
    }

    /**
     * The value keeps falling below zero between plays; isReady and play only compare it against
     * zero.
     */
    public final void tickCooldown(float delta) {
        this.cooldown -= delta;
    }
}
