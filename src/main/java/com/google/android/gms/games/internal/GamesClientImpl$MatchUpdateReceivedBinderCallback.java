/*
 * Binder callbacks for turn-based match events. K always throws NullPointerException. t1 reads the
 * first match from the DataHolder, returns quietly when there is none, and otherwise throws
 * NullPointerException.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchBuffer;

final class GamesClientImpl$MatchUpdateReceivedBinderCallback extends AbstractGamesCallbacks {
    @Override
    public final void K() {
        throw null;
    }

    @Override
    public final void t1(DataHolder dataHolder) {
        TurnBasedMatch turnBasedMatch;
        // The buffer wraps the incoming holder, so the first row is read directly from it.
        TurnBasedMatchBuffer turnBasedMatchBuffer = new TurnBasedMatchBuffer(dataHolder);
        try {
            if (turnBasedMatchBuffer.getCount() > 0) {
                turnBasedMatch = ((TurnBasedMatch) turnBasedMatchBuffer.get(0)).f2();
            } else {
                turnBasedMatch = null;
            }
        } finally {
            // Because this sits in finally, a() runs even if get or f2 throws, and it runs before
            // the null check below.
            turnBasedMatchBuffer.a();
        }
        // An empty holder leaves turnBasedMatch null, so t1 returns without throwing.
        if (turnBasedMatch == null) {
            return;
        }
        throw null;
    }
}
