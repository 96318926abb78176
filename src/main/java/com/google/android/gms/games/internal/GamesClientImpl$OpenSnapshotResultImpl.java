/*
 * Builds a snapshot-open result from a DataHolder of snapshot metadata and three zzc content
 * sources. The DataHolder goes first to the GamesClientImpl$GamesDataHolderResult parent. A
 * SnapshotMetadataBuffer over the same holder is then read: row 0 is paired with the first source,
 * and when there is more than one row, row 1 is paired with the second source. The third source is
 * wrapped only after the buffer's a() has run in the finally block.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.zzc;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.Snapshots$OpenSnapshotResult;

final class GamesClientImpl$OpenSnapshotResultImpl extends GamesClientImpl$GamesDataHolderResult implements Snapshots$OpenSnapshotResult {
    GamesClientImpl$OpenSnapshotResultImpl(DataHolder dataHolder, zzc driveContentsSource, zzc driveContentsSource2, zzc driveContentsSource3) {
        super(dataHolder);
        SnapshotMetadataBuffer snapshotMetadataBuffer = new SnapshotMetadataBuffer(dataHolder);
        try {
            // An empty buffer skips every row read, so only the third source gets wrapped, after
            // the finally block.
            if (snapshotMetadataBuffer.getCount() != 0) {
                if (snapshotMetadataBuffer.getCount() == 1) {
                    // With exactly one row, the result of comparing the holder's V2() against 4004
                    // is passed to zzc.b before row 0 is read.
                    com.google.android.gms.common.internal.zzc.b(dataHolder.V2() != 4004);
                    SnapshotMetadataEntity snapshotMetadataEntity = new SnapshotMetadataEntity(snapshotMetadataBuffer.get(0));
                    new SnapshotEntity(snapshotMetadataEntity, new SnapshotContentsEntity(driveContentsSource));
                } else {
                    // Two or more rows: only rows 0 and 1 are read, each with its own content
                    // source, and any later rows are left alone.
                    SnapshotMetadataEntity snapshotMetadataEntity = new SnapshotMetadataEntity(snapshotMetadataBuffer.get(0));
                    new SnapshotEntity(snapshotMetadataEntity, new SnapshotContentsEntity(driveContentsSource));
                    SnapshotMetadataEntity conflictingMetadataEntity = new SnapshotMetadataEntity(snapshotMetadataBuffer.get(1));
                    new SnapshotEntity(conflictingMetadataEntity, new SnapshotContentsEntity(driveContentsSource2));
                }
            }
        } finally {
            // Sits in finally, so a() is called even when get or an entity constructor throws.
            snapshotMetadataBuffer.a();
        }
        new SnapshotContentsEntity(driveContentsSource3);
    }
}
