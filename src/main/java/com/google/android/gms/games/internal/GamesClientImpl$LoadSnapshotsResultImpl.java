/*
 * Snapshots load result that passes its DataHolder to GamesClientImpl$GamesDataHolderResult
 * unchanged.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.Snapshots$LoadSnapshotsResult;

final class GamesClientImpl$LoadSnapshotsResultImpl extends GamesClientImpl$GamesDataHolderResult implements Snapshots$LoadSnapshotsResult {
    GamesClientImpl$LoadSnapshotsResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
