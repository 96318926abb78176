/*
 * AbstractGamesClient subclass whose p5 builds a new PopupLocationInfoParcelable from field b of
 * the PopupManager given at construction, reading b afresh on every call.
 */
package com.google.android.gms.games.internal;

final class GamesClientImpl$PopupLocationInfoBinderCallbacks extends AbstractGamesClient {
    private final PopupManager popupManager;

    @Override // com.google.android.gms.games.internal.AbstractGamesClient
    public final PopupLocationInfoParcelable p5() {
        return new PopupLocationInfoParcelable(this.popupManager.b);
    }

    public GamesClientImpl$PopupLocationInfoBinderCallbacks(PopupManager popupManager) {
        this.popupManager = popupManager;
    }
}
