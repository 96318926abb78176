/*
 * Feeds a Games$BaseGamesApiMethodImpl from either of two callbacks: h3 turns an int code into a
 * Status with a null second argument, z2 forwards a ready Status, and both pass it to holder.k.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;

final class GamesClientImpl$CaptureLaunchGameAndOverlayBinderCallback
		extends AbstractGamesCallbacks {

	private final Games$BaseGamesApiMethodImpl<Status> holder;

	GamesClientImpl$CaptureLaunchGameAndOverlayBinderCallback(
			Games$BaseGamesApiMethodImpl<Status> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	@Override
	public final void h3(int statusCode) {
		holder.k(new Status(statusCode, null));
	}

	@Override
	public final void z2(Status status) {
		holder.k(status);
	}
}
