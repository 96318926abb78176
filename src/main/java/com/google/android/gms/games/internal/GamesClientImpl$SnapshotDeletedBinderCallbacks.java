/*
 * Builds a GamesClientImpl$DeleteSnapshotResultImpl from the int status code given to i4 and hands
 * it to the holder. The code is passed as the raw int rather than through GamesStatusCodes.a.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.snapshot.Snapshots$DeleteSnapshotResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$SnapshotDeletedBinderCallbacks extends AbstractGamesCallbacks {
    private zzzv$zzb<Snapshots$DeleteSnapshotResult> resultHolder;

    /**
     * Stored as given, in a field that is not final.
     */
    public GamesClientImpl$SnapshotDeletedBinderCallbacks(zzzv$zzb<Snapshots$DeleteSnapshotResult> resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void i4(int statusCode, String data) {
        this.resultHolder.a(new GamesClientImpl$DeleteSnapshotResultImpl(statusCode));
    }
}
