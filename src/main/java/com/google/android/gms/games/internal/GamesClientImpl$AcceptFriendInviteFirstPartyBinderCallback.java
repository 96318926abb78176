/*
 * Delivers a friend-invite acceptance result: F6 wraps the incoming DataHolder in
 * GamesClientImpl$InviteUpdateResultImpl and passes it to the holder given at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.social.Social$InviteUpdateResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$AcceptFriendInviteFirstPartyBinderCallback extends
		AbstractGamesCallbacks {
	private final zzzv$zzb<Social$InviteUpdateResult> holder;

	GamesClientImpl$AcceptFriendInviteFirstPartyBinderCallback(
			zzzv$zzb<Social$InviteUpdateResult> resultholder) {
		// The holder goes through zzac.f before it is stored, so F6 only ever uses the instance
		// that passed this call.
		zzac.f(resultholder, "Holder must not be null");
		holder = resultholder;
	}

	@Override
	public final void F6(DataHolder dataholder) {
		holder.a(new GamesClientImpl$InviteUpdateResultImpl(dataholder));
	}
}
