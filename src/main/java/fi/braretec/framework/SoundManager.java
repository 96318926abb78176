package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.library.Audio;

/**
 * Extension to simplify {@link Sound} use.
 * Register loaded sounds to internal list
 * and dispose all sounds at the end
 *
 */
public class SoundManager {
    private static final Array<ManagedSound> sounds = new Array<ManagedSound>();
    
    public static void clearSounds(){
            sounds.clear();
    }
    
    /**
     * Disposes each sound before forgetting it. ManagedSound.dispose ignores repeat calls.
     */
    public static void disposeAll(){
            for(ManagedSound s : sounds){
                    s.dispose();
            }
            clearSounds();
    }
    
    /**
     * Play sound
     * @param sound sound to be played
     * @param loop if sound should be looping?
     * @param volume general volume multiplier
     * @return sound id
     */
    public static long playSound(ManagedSound sound, boolean loop, float volume) {
            // -1 marks a null sound. 0 is returned when sound is off or the sound is already
            // disposed.
            if(sound == null){
                    return -1;
            }
            
            if(Audio.SoundType.Game.enabled){
                    if(sound.disposed){
                            if(BaseGame.debug){
                                    System.out.println("SoundManager: trying to play a sound that has been disposed");
                            }
                            return 0;
                    }
                    
                    // Volume is scaled by the game's sound volume: 0.5 times volume 0.8
                    // plays at 0.4.
                    if(loop)
                            return sound.sound.loop(Audio.SoundType.Game.volume * volume);
                    else
                            return sound.sound.play(Audio.SoundType.Game.volume * volume);
            }else return 0;
    }
    
    /**
     * Returns null on any load failure. Only successful loads are registered for disposeAll.
     */
    public static ManagedSound loadSound(String name){
            ManagedSound s;
            try{
                    Sound sound = Gdx.audio.newSound(Gdx.files.internal(name));
                    s = new ManagedSound(sound);
                    sounds.add(s);
            }catch(Exception e){
                    s = null;
            }
            return s;
    }
    
    public static void stopAll(){
            for(ManagedSound s : sounds){
                    s.sound.stop();
            }
    }
}
