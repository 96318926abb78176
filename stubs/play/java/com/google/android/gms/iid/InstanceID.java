/*
 * Stand-in for Google Play services' InstanceID (no registry serves Play services): getToken makes
 * a token once per sender and scope and keeps it in the app's preferences, so later calls, and
 * later runs, get the same token. Nothing goes to the network.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * The app instance's identity, and the tokens that let senders reach it.
 */
public final class InstanceID {

    /** The preferences file that keeps the tokens. */
    static final String PREFERENCES = "com.google.android.gms.appid";

    private static InstanceID instance;

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The instance of the app the context belongs to.
     */
    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    /**
     * The token that lets the sender reach this app for the scope (for push, the sender id and
     * "GCM"). It is made on the first call and kept.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (authorizedEntity == null || authorizedEntity.isEmpty() || scope == null || scope.isEmpty()) {
            throw new IOException("INVALID_PARAMETERS");
        }
        final String key = authorizedEntity + "|T|" + scope;
        synchronized (preferences) {
            String token = preferences.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}
