/*
 * Delivers a friend-invite cancellation result: s1 wraps the incoming DataHolder in
 * GamesClientImpl$InviteUpdateResultImpl, the same result type used for accepting, and passes it
 * to the stored holder.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.social.Social$InviteUpdateResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CancelFriendInviteFirstPartyBinderCallback extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Social$InviteUpdateResult> holder;

	/**
	 * zzac.f is called on the holder before it is stored.
	 */
	GamesClientImpl$CancelFriendInviteFirstPartyBinderCallback(
			zzzv$zzb<Social$InviteUpdateResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	@Override
	public final void s1(DataHolder paramDataHolder) {
		this.holder.a(new GamesClientImpl$InviteUpdateResultImpl(paramDataHolder));
	}
}
