package fi.braretec.framework;

import com.badlogic.gdx.audio.Sound;

/**
 * Wrapper for a {@link Sound}.
 * You need to call dispose() from this to dispose sound resources
 */
public class ManagedSound {
    final Sound sound;
    /**
     * Checked by SoundManager.playSound, which refuses to play once this is true.
     */
    public boolean disposed;
    
    public ManagedSound(Sound sound){
            this.sound = sound;
            disposed = false;
    }
    
    /**
     * Dispose the sound and mark it as disposed.
     * Calling this again will do nothing.
     */
    public void dispose() {
            // The guard makes a second dispose a no-op.
            if(!disposed){
                    this.sound.stop();
                    this.sound.dispose();
                    disposed = true;
            }
    }
}
