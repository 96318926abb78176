/*
 * Owns the Play Games helper for one activity and receives its sign-in callbacks. The helper is
 * built in the constructor, but getGameHelper hides it until connect has run setup once, so
 * callers treat null as not started. Sign-in results update GameState.signedIn and loginFailed. A
 * successful sign-in also runs and then clears any pendingAction queued by PlayAchievements. The
 * activity must pass its onActivityResult calls here so the helper sees them.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.games.request.Requests;

import fi.braretec.framework.GameState;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayServices implements OnRequestReceivedListener,
        GameHelper.GameHelperListener {

    private final Activity activity;
    /**
     * The volatile fields are written from the sign-in callbacks and read by game code, so each
     * write is seen by other threads without locking.
     */
    private volatile GameHelper gameHelper;
    private volatile boolean started;
    public volatile PlayAchievements.DoAfterLogin pendingAction;
    public volatile boolean loginFailed;

    public PlayServices(Activity activity) {
        this.activity = activity;

        gameHelper = new GameHelper(activity, 1);
        gameHelper.n = false;
        gameHelper.b(false);
        gameHelper.u = 0;
    }

    @Override
    public final void onSignInFailed() {
        Log.d("playservices", "loging failed");
        GameState.signedIn = false;
        gameHelper.b(false);
        loginFailed = true;
    }

    @Override
    public final void onSignInSucceeded() {
        Log.d("playservices", "loging onSignInSucceeded");
        // This object is registered as the requests listener again on each successful sign-in.
        Games.Requests.registerRequestListener(gameHelper.getApiClient(), this);
        GameState.signedIn = true;
        gameHelper.b(true);
        loginFailed = false;
        if (pendingAction != null) {
            if (gameHelper.b()) {
                pendingAction.run();
            }
            // Cleared whether or not it ran, so a queued action runs at most once and a later
            // sign-in will not replay it.
            pendingAction = null;
        }
        GameHelper helper = gameHelper;
        if (!helper.h.d()) {
            Log.w("GameHelper",
                    "Warning: getRequests() should only be called when signed in, that is, after getting onSignInSuceeded()");
        }
        ArrayList<GameRequest> requests = helper.s;
        if (requests != null && requests.size() > 0) {
            requests.get(0);
        }
    }


    public final Activity getActivity() {
        return activity;
    }

    public final void connect() {
        // The started flag makes repeated connect calls harmless: setup runs only on the first.
        if (!started) {
            gameHelper.setup(this);
            started = true;
        }
    }

    public final boolean isStarted() {
        return started;
    }

    public final GameHelper getGameHelper() {
        // Returns null until connect, even though the helper already exists, which is how
        // PlayAchievements tells a first call apart.
        if (!started) {
            return null;
        }
        return gameHelper;
    }

    public final void stop() {
        if (!started) {

        }
    }

    public final void onActivityResult(int request, int response,
                                       Intent data) {
        switch (request) {
            // Only these three request codes are read as request inbox results, and only with
            // RESULT_OK and a non-null intent; codes 23 and 1234 from PlayAchievements fall to
            // default.
            case 543:
            case 544:
            case 3424:
                if (response == activity.RESULT_OK && data != null) {
                    ArrayList<GameRequest> requests = Games.Requests
                            .getGameRequestsFromInboxResponse(data);
                    if (requests.size() > 0) {
                        requests.get(0);
                    }
                }
                break;
            default:
                break;
        }

        // Every result, matched or not, is then forwarded to the helper.
        if (gameHelper != null)
            gameHelper.a(request, response);
    }

    /**
     * Callback of a requests update.
     */
    static final class UpdateRequestsCallback implements ResultCallback
    {

        @Override
        public void onResult(Result result)
        {
            // The result must be a Requests.UpdateRequestsResult, or this cast throws
            // ClassCastException.
            Requests.UpdateRequestsResult updateRequestsResult = (Requests.UpdateRequestsResult)result;
            Iterator iterator = updateRequestsResult.d2().iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                String s1 = (String) iterator.next();
                throw null;
            } while(true);
        }
    }

}
