/*
 * Holds a Status and reads the "game_category_list" string list from the given Bundle during
 * construction. k returns the stored status.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Players$LoadXpForGameCategoriesResult;

final class GamesClientImpl$LoadXpForGameCategoriesResultImpl implements Players$LoadXpForGameCategoriesResult {
    private final Status status;

    GamesClientImpl$LoadXpForGameCategoriesResultImpl(Status status, Bundle bundle) {
        this.status = status;
        // A null bundle throws NullPointerException here, after the status is already assigned.
        bundle.getStringArrayList("game_category_list");
    }

    @Override
    public final Status k() {
        return this.status;
    }
}
