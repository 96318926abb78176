/*
 * Game instances result that passes its DataHolder to GamesClientImpl$GamesDataHolderResult and
 * adds nothing else.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GamesMetadata$LoadGameInstancesResult;

final class GamesClientImpl$LoadGameInstancesResultImpl extends GamesClientImpl$GamesDataHolderResult implements GamesMetadata$LoadGameInstancesResult {
    GamesClientImpl$LoadGameInstancesResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
