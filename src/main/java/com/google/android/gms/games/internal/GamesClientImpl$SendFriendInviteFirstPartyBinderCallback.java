/*
 * Wraps the DataHolder from the J4 override in a GamesClientImpl$InviteUpdateResultImpl and hands
 * it to the holder's a method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.social.Social$InviteUpdateResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$SendFriendInviteFirstPartyBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Social$InviteUpdateResult> resultHolder;

    /**
     * Package-private constructor. The holder goes through zzac.f with a not-null message before
     * it is kept in the final field.
     */
    GamesClientImpl$SendFriendInviteFirstPartyBinderCallback(zzzv$zzb<Social$InviteUpdateResult> holder) {
        zzac.f(holder, "Holder must not be null");
        this.resultHolder = holder;
    }

    @Override
    public final void J4(DataHolder data) {
        this.resultHolder.a(new GamesClientImpl$InviteUpdateResultImpl(data));
    }
}
