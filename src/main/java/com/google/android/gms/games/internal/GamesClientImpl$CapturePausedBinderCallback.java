/*
 * Reports a capture pause result: v7 builds a Status from the status code with a null second
 * argument and passes it straight to the holder, with no wrapper result class.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CapturePausedBinderCallback extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Status> holder;

	public GamesClientImpl$CapturePausedBinderCallback(
			zzzv$zzb<Status> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	@Override
	public final void v7(int statusCode) {
		holder.a(new Status(statusCode, null));
	}
}
