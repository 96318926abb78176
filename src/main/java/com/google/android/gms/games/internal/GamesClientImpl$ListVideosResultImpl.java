/*
 * Video list result that hands its DataHolder to the shared base result. Unlike its neighbours,
 * its constructor is public.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.video.Videos$ListVideosResult;

final class GamesClientImpl$ListVideosResultImpl extends GamesClientImpl$GamesDataHolderResult implements Videos$ListVideosResult {
    public GamesClientImpl$ListVideosResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
