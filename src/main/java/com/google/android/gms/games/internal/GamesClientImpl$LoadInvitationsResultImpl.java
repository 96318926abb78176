/*
 * Invitations load result that passes its DataHolder to GamesClientImpl$GamesDataHolderResult and
 * adds nothing else.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.multiplayer.Invitations$LoadInvitationsResult;

final class GamesClientImpl$LoadInvitationsResultImpl extends GamesClientImpl$GamesDataHolderResult implements Invitations$LoadInvitationsResult {
    GamesClientImpl$LoadInvitationsResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
