/*
 * Starts RegistrationIntentService whenever Google Play services reports that the instance ID
 * token was refreshed.
 */
package fi.braretec.gcm.android;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class CloudInstanceIdListenerService extends InstanceIDListenerService {

    @Override
    public final void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
