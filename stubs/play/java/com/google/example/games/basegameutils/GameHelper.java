/*
 * Stand-in for the Play Games sample library's GameHelper (BaseGameUtils), the sign-in helper that
 * PlayServices, PlayAchievements and MainActivity call. It is missing from the project and no
 * registry serves it. It stands in for the sign-in service: a sign-in completes at once, with no
 * UI and no network, and the listener is called back on the main thread, as Play services does.
 * Its members carry the names the callers use; each says which helper member it stands for.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;

/**
 * Signs the player in to Play Games and keeps the API client of the session.
 */
public class GameHelper {

    /** The request code of a sign-in resolution (RC_RESOLVE). */
    static final int RC_RESOLVE = 9001;

    /**
     * Told when a sign-in attempt ends.
     */
    public interface GameHelperListener {

        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Whether a failed sign-in shows an error dialog (mShowErrorDialogs). */
    public boolean n = true;

    /** How many automatic sign-ins may be tried (mMaxAutoSignInAttempts). */
    public int u = 3;

    /** The API client of the session (mGoogleApiClient); made by setup. */
    public GoogleApiClient h;

    /** The game requests that came with the last sign-in (mRequests); null before one. */
    public ArrayList<GameRequest> s;

    private final int requestedClients;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GameHelperListener listener;
    private boolean connectOnStart = true;
    private boolean debugLog;

    public GameHelper(Activity activity, int clientsToUse) {
        this.requestedClients = clientsToUse;
    }

    /**
     * Sets the helper up; it may be done once only.
     */
    public void setup(GameHelperListener listener) {
        if (h != null) {
            throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
        }
        this.listener = listener;
        this.h = new GoogleApiClient();
        debugLog("Setup: requested clients " + requestedClients);
    }

    /**
     * The API client of the session; null before setup.
     */
    public GoogleApiClient getApiClient() {
        return h;
    }

    /**
     * Whether the player is signed in (isSignedIn).
     */
    public boolean b() {
        return h != null && h.d();
    }

    /**
     * Turns the helper's debug log on or off (enableDebugLog).
     */
    public void b(boolean enabled) {
        debugLog = enabled;
    }

    /**
     * Starts a sign-in that the player asked for (beginUserInitiatedSignIn). When already signed
     * in, the listener hears of it again.
     */
    public void e() {
        assertConfigured("beginUserInitiatedSignIn");
        if (h.d()) {
            debugLog("beginUserInitiatedSignIn: already signed in");
            notifyListener(true);
            return;
        }
        connect();
    }

    /**
     * To be called from the activity's onStart (onStart): connects when the helper is to connect
     * on start, else reports a failed sign-in, as the helper does.
     */
    public void o(Activity activity) {
        assertConfigured("onStart");
        if (connectOnStart) {
            if (h.d()) {
                Log.w("GameHelper", "GameHelper: client was already connected on onStart()");
            } else {
                connect();
            }
        } else {
            debugLog("Not attempting to connect because connect on start is off");
            notifyListener(false);
        }
    }

    /**
     * To be called from the activity's onStop (onStop): ends the session.
     */
    public void p() {
        assertConfigured("onStop");
        if (h.d()) {
            debugLog("Disconnecting client.");
            h.disconnect();
        }
    }

    /**
     * Whether onStart connects (setConnectOnStart).
     */
    public void r(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    /**
     * Connects again (reconnectClient): a connected client is disconnected and connected anew.
     */
    public void t() {
        assertConfigured("reconnectClient");
        if (h.d()) {
            h.disconnect();
        }
        connect();
    }

    /**
     * Hands over an activity result (onActivityResult). Only the result of a sign-in resolution
     * concerns the helper: success connects, anything else ends the attempt as failed.
     */
    public void a(int requestCode, int responseCode) {
        if (requestCode != RC_RESOLVE) {
            debugLog("onActivityResult: request code not meant for us. Ignoring.");
            return;
        }
        if (responseCode == Activity.RESULT_OK) {
            connect();
        } else {
            connectOnStart = false;
            notifyListener(false);
        }
    }

    private void connect() {
        debugLog("Connecting client.");
        h.connect();
        s = new ArrayList<GameRequest>();
        notifyListener(true);
    }

    private void notifyListener(final boolean success) {
        if (listener == null) {
            return;
        }
        final GameHelperListener target = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    // a session ended (onStop) before its sign-in was told is not reported
                    if (h != null && h.d()) {
                        target.onSignInSucceeded();
                    }
                } else {
                    target.onSignInFailed();
                }
            }
        });
    }

    private void assertConfigured(String operation) {
        if (h == null) {
            throw new IllegalStateException("GameHelper error: Operation attempted without setup: "
                    + operation + ". The setup() method must be called before attempting any other operation.");
        }
    }

    private void debugLog(String message) {
        if (debugLog) {
            Log.d("GameHelper", "GameHelper: " + message);
        }
    }
}
