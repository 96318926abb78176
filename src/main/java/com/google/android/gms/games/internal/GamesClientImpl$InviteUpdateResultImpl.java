/*
 * Builds an invite update result. The DataHolder goes to the shared base result, and a
 * SocialInviteBuffer over the same holder is read for its first row when rows exist.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.social.Social$InviteUpdateResult;
import com.google.android.gms.games.social.SocialInviteBuffer;
import com.google.android.gms.games.social.SocialInviteEntity;

final class GamesClientImpl$InviteUpdateResultImpl extends GamesClientImpl$GamesDataHolderResult implements Social$InviteUpdateResult {
    GamesClientImpl$InviteUpdateResultImpl(DataHolder dataHolder) {
        super(dataHolder);
        SocialInviteBuffer socialInviteBuffer = new SocialInviteBuffer(dataHolder);
        try {
            // With zero rows no SocialInviteEntity is built, so an empty holder still gives a
            // valid result.
            if (socialInviteBuffer.getCount() > 0) {
                new SocialInviteEntity(socialInviteBuffer.c(0));
            }
        } finally {
            // Because this sits in finally, the buffer's a() is called whether or not building the
            // entity throws.
            socialInviteBuffer.a();
        }
    }
}
