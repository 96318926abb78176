/*
 * Abstract base for results that carry one TurnBasedMatch. The constructor reads the first row of
 * the DataHolder through a TurnBasedMatchBuffer and keeps it, via f2, in the package-visible final
 * match field, or keeps null when there are no rows.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchBuffer;

abstract class GamesClientImpl$TurnBasedMatchResult extends GamesClientImpl$GamesDataHolderResult {
    final TurnBasedMatch match;

    GamesClientImpl$TurnBasedMatchResult(DataHolder holder) {
        super(holder);
        TurnBasedMatchBuffer buffer = new TurnBasedMatchBuffer(holder);
        try {
            // For example, 2 rows keep row 0 only, and 0 rows leave match null.
            if (buffer.getCount() > 0) {
                this.match = ((TurnBasedMatch) buffer.get(0)).f2();
                return;
            }
            this.match = null;
        } finally {
            // Runs after the early return as well.
            buffer.a();
        }
    }
}
