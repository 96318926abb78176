/*
 * Holds global game settings as static fields: loadSettings fills audio, variant, version and ad
 * interval values from the game's Preferences, and saveSettings writes them back and flushes.
 * setScreenSize followed by updateScale derives the factors that convert between virtual and
 * screen coordinates. The conversion methods read scaleX and scaleY, so updateScale must run after
 * setScreenSize and before any conversion; until then both factors are 0, and toVirtualX or
 * toVirtualY divide by zero.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import fi.braretec.utils.Alphabet;

/**
 * Just a static class for Global Settings
 */
public class Settings2 {
    public static TextureFilter minFilter;
    public static TextureFilter magFilter;
    
    public static boolean soundEnabled, musicEnabled;
    public static int virtualWidth, virtualHeight;
    public static float centerX, centerY;
    
    public static float soundVolume, musicVolume;
    public static boolean audioDisabled;
    
    public static boolean soundDefaultOn = true;
    public static boolean musicDefaultOn = true;
    
    private static boolean firstTime;
    private static boolean versionChanged;
    
    private static float scaleX, scaleY, scaleArea;
    
    public static boolean interstitialsEnabled;
    
    protected static boolean codeValid;
    
    public static char variant;
    public static boolean cacheEnabled = true;
    public static String oggExtension = ".ogg";
    public static String audioExtension = ".ogg";
    public static volatile boolean lowMemory;
    
    
    /**
     * 1000*60*2 evaluates to 120000; loadSettings replaces it only when a nonzero stored value
     * exists.
     */
    public static volatile long adInterval = 1000*60*2;
    
    public static int bufferWidth, bufferHeight;
    
    public static boolean prefsEnabled = true;
    
    public static volatile boolean googlePlusLogin;
    
    public static boolean isFirstTime() {
            return firstTime;
    }

    /**
     * Divides by the current scale, e.g. a 1280 pixel wide screen with virtualWidth 640 gives
     * scaleX 2, so screen x 300 maps to virtual x 150.
     */
    public static float toVirtualX(float x){
            return x / scaleX;
    }
    
    public static float toScreenX(float x){
            return x * scaleX;
    }
    
    public static float toVirtualY(float y){
            return y / scaleY;
    }
    
    public static float toScreenY(float y){
            return y * scaleY;
    }
    
    public static void loadSettings(String version){
            Preferences settings = BaseGame.getInstance().prefs;
            soundVolume = 0.5f;
            musicVolume = 0.7f;
            
            
            // The notFirstTime flag is written only by saveSettings, so until the first save every
            // launch takes the defaults branch.
            if(settings.getBoolean("notFirstTime")){
                    musicEnabled = settings.getBoolean("music");
                    soundEnabled = settings.getBoolean("sound");
                    googlePlusLogin = settings.getBoolean("googlePlus", false);
                    codeValid = settings.getBoolean("code");
                    // The stored index defaults to 120 when absent, and whatever letter comes back
                    // is forced through checkVariant.
                    variant = Alphabet.indexToLetter(settings.getInteger("ab", 120));
                    variant = checkVariant(variant);
                    // Any stored version string that differs from the given one marks the version
                    // as changed.
                    if(settings.getString("v").equals(version)){
                            versionChanged = false;
                    }else{
                            versionChanged = true;
                    }
                    firstTime = false;     
                    
                    long l;
                    // A stored 0, or no stored value, keeps the current adInterval.
                    if((l = settings.getLong("adSetting", 0L)) != 0){
                        adInterval = l;
                    }
                    
            }else{
                firstTime = true;
                codeValid = false;
                soundEnabled = true;
                musicEnabled = true;
                variant = 'a';
            }
            
            // Applied last, so it overrides both stored and default audio choices; set
            // audioDisabled before calling this.
            if(audioDisabled){
                soundEnabled = musicEnabled = false;
            }
    }
    
    /** Accepts the letters 'a' to 'o', anything else becomes 'x'. */
    private static char checkVariant(char letter){
        // 'A' and 'p' both fall through to 'x'.
        for(int i = 0; i< 15; i++){
            if(letter == i+'a')
                    return letter;
        }
        return 'x';
    }
    
    public static void saveSettings(String version){
        if(BaseGame.debug){
                System.out.println("Settings: Saving Settings");
        }
        Preferences settings = BaseGame.getInstance().prefs;
        settings.putBoolean("music", musicEnabled);
        settings.putBoolean("sound", soundEnabled);
        // Stored as an offset from 'a': 'c' is saved as 2 and the fallback 'x' as 23.
        settings.putInteger("ab", variant-'a');
        
        settings.putBoolean("notFirstTime", true);
        settings.putBoolean("googlePlus", googlePlusLogin);
        settings.putString("v", version);
        
        settings.putLong("adSetting", adInterval);
        // The put calls are persisted only once flush runs.
        settings.flush();
    }
    
    public static void setScreenSize(int virtualWidth, int virtualHeight){
            Settings2.virtualWidth = virtualWidth;
            Settings2.virtualHeight = virtualHeight;
            // Integer division happens before the float assignment, so a width of 481 gives
            // centerX 240, not 240.5.
            centerX = virtualWidth / 2;
            centerY = virtualHeight / 2;
    }
    
    public static void updateScale(){
            scaleX = Gdx.graphics.getWidth() / (float)virtualWidth;
            scaleY = Gdx.graphics.getHeight() / (float)virtualHeight;
            // Ratio of screen area to virtual area, e.g. 1280x720 over 640x360 gives 4.
            scaleArea = (Gdx.graphics.getWidth() * Gdx.graphics.getHeight()) / (float)(virtualWidth*virtualHeight);
    }

    public static float scaleWidthX(float x){
        return x * scaleX;
    }
    
    public static float scaleHeightY(float y){
        return y * scaleY;
    }
    
    public static boolean isVersionChanged() {
        return versionChanged;
    }
}
