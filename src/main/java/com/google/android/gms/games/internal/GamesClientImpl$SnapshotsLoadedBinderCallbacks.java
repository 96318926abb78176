/*
 * Wraps the DataHolder from the Y5 override in a GamesClientImpl$LoadSnapshotsResultImpl and
 * passes it to the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.snapshot.Snapshots$LoadSnapshotsResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$SnapshotsLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Snapshots$LoadSnapshotsResult> resultHolder;

    public GamesClientImpl$SnapshotsLoadedBinderCallbacks(zzzv$zzb<Snapshots$LoadSnapshotsResult> holder) {
        // The holder goes through zzac.f with a not-null message, then stays in the final field
        // for every Y5 call.
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void Y5(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$LoadSnapshotsResultImpl(data));
    }
}
