/*
 * Events load result that passes its DataHolder to GamesClientImpl$GamesDataHolderResult
 * unchanged.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.event.Events$LoadEventsResult;

final class GamesClientImpl$LoadEventResultImpl extends GamesClientImpl$GamesDataHolderResult implements Events$LoadEventsResult {
    GamesClientImpl$LoadEventResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
