/*
 * Invites load result that passes its DataHolder to GamesClientImpl$GamesDataHolderResult
 * unchanged.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.social.Social$LoadInvitesResult;

final class GamesClientImpl$LoadInvitesResultImpl extends GamesClientImpl$GamesDataHolderResult implements Social$LoadInvitesResult {
    GamesClientImpl$LoadInvitesResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
