/*
 * Turns two callbacks into listener notifications through a zzaaz holder. Z3 wraps a string in
 * GamesClientImpl$RequestRemovedNotifier. n7 takes f2() of the first GameRequestBuffer row and, if
 * one exists, wraps it in GamesClientImpl$RequestReceivedNotifier. Each notifier is passed to the
 * holder's b.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.internal.zzaaz;

final class GamesClientImpl$RequestReceivedBinderCallback extends AbstractGamesCallbacks {
    /**
     * Stored without a null check. Both callbacks route through its b.
     */
    private final zzaaz<OnRequestReceivedListener> listenerHolder;

    GamesClientImpl$RequestReceivedBinderCallback(zzaaz<OnRequestReceivedListener> listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void Z3(String str) {
        this.listenerHolder.b(new GamesClientImpl$RequestRemovedNotifier(str));
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void n7(DataHolder dataHolder) {
        GameRequest gameRequest;
        GameRequestBuffer gameRequestBuffer = new GameRequestBuffer(dataHolder);
        try {
            // An empty buffer yields null, and then no notifier is created. Only row 0 is read.
            if (gameRequestBuffer.getCount() > 0) {
                gameRequest = gameRequestBuffer.get(0).f2();
            } else {
                gameRequest = null;
            }
        } finally {
            // Runs in finally, so a() is called before any notifier is sent, even when get or f2
            // throws.
            gameRequestBuffer.a();
        }
        // Sending is skipped for an empty buffer, so the listener holder's b is called at most
        // once per n7.
        if (gameRequest != null) {
            this.listenerHolder.b(new GamesClientImpl$RequestReceivedNotifier(gameRequest));
        }
    }
}
