/*
 * Turns snapshot-open replies into GamesClientImpl$OpenSnapshotResultImpl objects for the holder
 * set at construction. k6 forwards the metadata with three zzc content sources. J1 forwards one
 * source and fills the other two slots with null, so a result built from J1 carries only the first
 * source.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.drive.zzc;
import com.google.android.gms.games.snapshot.Snapshots$OpenSnapshotResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$SnapshotOpenedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Snapshots$OpenSnapshotResult> resultHolder;

    @Override
    public final void k6(DataHolder metadata, String conflictId, zzc snapshotContentsSource, zzc resolutionContentsSource, zzc summaryContentsSource) {
        this.resultHolder.a(new GamesClientImpl$OpenSnapshotResultImpl(metadata, snapshotContentsSource, resolutionContentsSource, summaryContentsSource));
    }

    @Override
    public final void J1(DataHolder metadata, zzc contentsSource) {
        this.resultHolder.a(new GamesClientImpl$OpenSnapshotResultImpl(metadata, contentsSource, null, null));
    }

    /**
     * Declared after the methods but still runs before either of them can be called. The holder
     * goes through zzac.f first.
     */
    public GamesClientImpl$SnapshotOpenedBinderCallbacks(zzzv$zzb<Snapshots$OpenSnapshotResult> holder) {
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }
}
