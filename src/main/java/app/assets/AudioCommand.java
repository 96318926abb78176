/*
 * Represents one pooled audio request, run on the audio thread. It plays a clip, plays it with a
 * pitch, or loads it. When no clip is set, only StopAll does anything.
 */
package app.assets;

import app.core2.SoundEffect;
import app.core2.SoundManager;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Audio.AudioOP;

public final class AudioCommand {
    /**
     * Fields are volatile because one thread fills the command and the audio thread runs it.
     */
    volatile AudioClip sound;
    volatile float volume;
    volatile float pitch;
    public volatile Audio.AudioOP op;

    public final void execute() {
        if (this.sound == null) {
            if (this.op == Audio.AudioOP.StopAll) {
                SoundManager.stopAll();
            }

            return;
        }

        if (this.op == Audio.AudioOP.Play) {
            SoundEffect audio = AudioClip.soundOf(this.sound);
            // soundOf may yield no sound, for example when a clip has not been prepared, and then
            // nothing plays.
            if (audio != null) audio.play(this.volume);
        } else if (this.op == Audio.AudioOP.Load) {
            this.sound.prepareSound();
        } else if (this.op == Audio.AudioOP.PlayPitch) {
            SoundEffect audio = AudioClip.soundOf(this.sound);
            if (audio != null) audio.playAt(this.volume, this.pitch);
        }

        // Clearing the clip means a recycled command does nothing unless it is filled again.
        this.sound = null;
    }
}
