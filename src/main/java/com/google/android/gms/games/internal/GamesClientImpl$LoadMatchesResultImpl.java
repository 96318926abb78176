/*
 * Pairs a Status with a LoadMatchesResponse built from a Bundle. k returns the stored status, and
 * a forwards to the response's a method.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.LoadMatchesResponse;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$LoadMatchesResult;

final class GamesClientImpl$LoadMatchesResultImpl implements TurnBasedMultiplayer$LoadMatchesResult {
    private final Status status;
    private final LoadMatchesResponse response;

    GamesClientImpl$LoadMatchesResultImpl(Status status, Bundle bundle) {
        this.status = status;
        // The response is built at construction, so the bundle is read here and not when the
        // result is first used.
        this.response = new LoadMatchesResponse(bundle);
    }

    @Override
    public final Status k() {
        return this.status;
    }

    @Override
    public final void a() {
        this.response.a();
    }
}
