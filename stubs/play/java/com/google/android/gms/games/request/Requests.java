/*
 * Stand-in for Play Games services' Requests API (no registry serves Play services): the listener
 * registration and the reading of the requests inbox's result, as PlayServices calls them.
 */
package com.google.android.gms.games.request;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.Set;

/**
 * The game requests API, as Games.Requests.
 */
public final class Requests {

    /** The extra of the inbox's result Intent that holds the chosen requests. */
    public static final String EXTRA_REQUESTS = "requests";

    private volatile OnRequestReceivedListener listener;

    /**
     * Registers the listener of incoming requests; it replaces any earlier one. The client must be
     * connected.
     */
    public void registerRequestListener(GoogleApiClient client, OnRequestReceivedListener listener) {
        client.checkConnected();
        this.listener = listener;
    }

    /**
     * The requests that the inbox screen returned in its result Intent (empty when it holds none).
     */
    public ArrayList<GameRequest> getGameRequestsFromInboxResponse(Intent data) {
        ArrayList<GameRequest> requests = data.getParcelableArrayListExtra(EXTRA_REQUESTS);
        return requests != null ? requests : new ArrayList<GameRequest>();
    }

    /**
     * For tests: the registered request listener, or null.
     */
    public OnRequestReceivedListener getRequestListener() {
        return listener;
    }

    /**
     * The result of accepting or dismissing requests.
     */
    public interface UpdateRequestsResult extends Result {

        /** The ids of the requests that were updated (getRequestIds). */
        Set<String> d2();
    }
}
