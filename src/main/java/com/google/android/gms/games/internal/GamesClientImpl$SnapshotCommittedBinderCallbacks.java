/*
 * Wraps the DataHolder from the g0 override in a GamesClientImpl$CommitSnapshotResultImpl and
 * hands it to the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.Snapshots$CommitSnapshotResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$SnapshotCommittedBinderCallbacks extends AbstractGamesCallbacks {
    private zzzv$zzb<Snapshots$CommitSnapshotResult> resultHolder;

    /**
     * The holder is stored as given, without a zzac.f call. If it is null, g0 fails with a
     * NullPointerException when it calls a.
     */
    public GamesClientImpl$SnapshotCommittedBinderCallbacks(zzzv$zzb<Snapshots$CommitSnapshotResult> resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void g0(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$CommitSnapshotResultImpl(data));
    }
}
