/*
 * Builds a Requests$SendRequestResult over a DataHolder. It takes the first GameRequest row
 * through f2 and keeps it in a final field, or keeps null when the holder has no rows.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.Requests$SendRequestResult;

final class GamesClientImpl$SendRequestResultImpl extends GamesClientImpl$GamesDataHolderResult implements Requests$SendRequestResult {
    private final GameRequest request;

    GamesClientImpl$SendRequestResultImpl(DataHolder holder) {
        super(holder);
        // The buffer reads the same holder that was given to the superclass.
        GameRequestBuffer buffer = new GameRequestBuffer(holder);
        try {
            // For example, 3 rows keep only row 0, and 0 rows leave request null.
            if (buffer.getCount() > 0) {
                this.request = ((GameRequest) buffer.get(0)).f2();
                // The finally block still runs buffer.a() after this return.
                return;
            }
            this.request = null;
        } finally {
            buffer.a();
        }
    }
}
