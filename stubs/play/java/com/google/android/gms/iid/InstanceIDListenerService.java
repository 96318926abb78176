/*
 * Stand-in for Google Play services' InstanceIDListenerService (no registry serves Play services).
 * As the system does, an Intent with the InstanceID action delivered to the service asks it to
 * refresh its tokens: onTokenRefresh is called.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the service that hears when the app's tokens must be fetched again.
 */
public abstract class InstanceIDListenerService extends Service {

    /** The action of the refresh Intent. */
    public static final String ACTION_INSTANCE_ID = "com.google.android.gms.iid.InstanceID";

    /**
     * Called when the tokens must be fetched again.
     */
    public abstract void onTokenRefresh();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_INSTANCE_ID.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
