/*
 * Reads the first SocialInvite from the DataHolder given to i5 or P6, which follow the same steps.
 * A holder with no rows lets the call return normally. When a row exists, its invite is taken
 * through f2 and the call then ends by throwing a NullPointerException.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.social.SocialInvite;
import com.google.android.gms.games.social.SocialInviteBuffer;

final class GamesClientImpl$SocialInviteUpdateReceivedBinderCallback extends AbstractGamesCallbacks {
    @Override
    public final void i5(DataHolder invite) {
        // Stays null when the buffer is empty, which is the only path that returns without
        // throwing.
        SocialInvite socialInvite = null;
        SocialInviteBuffer buffer = new SocialInviteBuffer(invite);
        try {
            if (buffer.getCount() > 0) {
                socialInvite = buffer.c(0).f2();
            }
        } finally {
            // Runs in finally, so buffer.a() is called whether or not reading row 0 throws. It
            // also runs before the null test below.
            buffer.a();
        }
        if (socialInvite != null) {
            throw new NullPointerException();
        }
    }

    /**
     * Same steps as i5, including the throw when a row is present.
     */
    @Override
    public final void P6(DataHolder invite) {
        SocialInvite socialInvite = null;
        SocialInviteBuffer buffer = new SocialInviteBuffer(invite);
        try {
            if (buffer.getCount() > 0) {
                socialInvite = buffer.c(0).f2();
            }
        } finally {
            buffer.a();
        }
        if (socialInvite != null) {
            throw new NullPointerException();
        }
    }
}
