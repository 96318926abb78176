/*
 * Classifies an Android device by its screen width in pixels, then sets the shared lowMemory flag
 * and texture filters in Settings2. configure needs an Activity and must run before code reads
 * deviceSize, which stays null until then. The display helpers report orientation from display
 * width and height.
 */
package fi.braretec.framework.android;

import android.app.Activity;
import android.os.Build;
import android.view.Display;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

import fi.braretec.framework.Settings2;

public class AndroidSettings {
    public static DeviceSize deviceSize;
    
    public static enum DeviceSize {
        LowRes,
        MediumRes,
        HighRes
    }
    
    public static void configure(Activity activity){
        
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Widths below 400 are LowRes, 400 to 719 MediumRes and 720 or more HighRes, e.g. 480
        // gives MediumRes.
        if(screenWidth < 400)
            deviceSize = DeviceSize.LowRes;
        else if(screenWidth >= 400 && screenWidth < 720)
            deviceSize = DeviceSize.MediumRes;
        else if(screenWidth >= 720)
            deviceSize = DeviceSize.HighRes;
        else
            deviceSize = DeviceSize.MediumRes;
        
        
        // small single-core devices are treated as low on memory
        int cores = Runtime.getRuntime().availableProcessors();
        
        // A screen under 850 pixels on a single core sets lowMemory, except for one Build.MODEL
        // value, where the flag is left as it was; any other combination clears it.
        if(screenWidth < 850 && cores == 1){
            if(!Build.MODEL.equals("GT-I9100")){
                Settings2.lowMemory = true;
            }
        }else{
            Settings2.lowMemory = false;
        }
        
        // Each branch assigns Linear to both filters, so the size does not change them.
        switch(deviceSize){
            case  HighRes:
            {
                Settings2.minFilter = TextureFilter.Linear;
                Settings2.magFilter = TextureFilter.Linear;
                break;
            }case LowRes:
            {
                Settings2.minFilter = TextureFilter.Linear;
                Settings2.magFilter = TextureFilter.Linear;
                break;
            }case MediumRes:
            {
                Settings2.minFilter = TextureFilter.Linear;
                Settings2.magFilter = TextureFilter.Linear;
                break;
            }default:
            {
                Settings2.minFilter = TextureFilter.Linear;
                Settings2.magFilter = TextureFilter.Linear;
                break;
            }
        }
    }
    
    public static boolean isLandscape(Display display){
        // A square display classifies as 3, so it is not reported as landscape.
        return classifyDisplay(display) == 2; 
    }
    
    /** Returns 1 for portrait, 2 for landscape and 3 for a square display. */
    public static int classifyDisplay(Display display){
        if(display.getWidth() == display.getHeight() )
            return 3;
        else if(display.getWidth() < display.getHeight()) //width < height means portrait
            return 1;
        else return 2;
    }
}
