/*
 * Produces a stable device identifier, cached as the "deviceId" string in the "prefs" Preferences
 * so that it is computed only on the first call.
 */
package fi.braretec.framework.android;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import fi.braretec.framework.BaseGame;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceId {
    /**
     * Compared against ANDROID_ID; a match is handled like a missing id.
     */
    private static final String ANDROID_DEFAULT_DEVICE_ID = "9774d56d682e549c";
    
    public static String getDeviceId2(Activity activity){
        Preferences prefs = Gdx.app.getPreferences("prefs");
        // A null default distinguishes a never-stored id from any saved value.
        String result = prefs.getString("deviceId", null);
        
        if(result == null){
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID uuidResult = null;
            if (androidId == null)
                androidId = ANDROID_DEFAULT_DEVICE_ID;
            if (!ANDROID_DEFAULT_DEVICE_ID.equals(androidId)) {
                try {
                    // A name-based UUID, so the same ANDROID_ID always yields the same id.
                    uuidResult = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // the ANDROID_ID is missing or the shared default, use the telephony id or a random one instead
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();

                try {
                    // With no telephony id, a random UUID is used, which stays stable only because
                    // it is saved to preferences below.
                    uuidResult = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Dashes are removed, leaving 32 hex characters.
            result = uuidResult.toString().replace("-", "");
            prefs.putString("deviceId", result);
            prefs.flush();
            if(BaseGame.debug) System.out.println("Device ID:"+result);
        }
        return result;
    }
}
