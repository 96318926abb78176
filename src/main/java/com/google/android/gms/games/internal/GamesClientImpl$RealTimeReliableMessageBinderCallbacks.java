package com.google.android.gms.games.internal;

/**
 * Overrides u from AbstractGamesCallbacks with an empty body, so that callback does nothing here.
 */
final class GamesClientImpl$RealTimeReliableMessageBinderCallbacks extends AbstractGamesCallbacks {
    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void u() {
    }
}
