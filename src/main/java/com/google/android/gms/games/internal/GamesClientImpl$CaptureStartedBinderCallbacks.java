/*
 * Capture-start callback: u7 passes the received Status to the holder unchanged, and k4 has an
 * empty body.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CaptureStartedBinderCallbacks extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Status> holder;

	/**
	 * The parameter is a raw zzzv$zzb, assigned to the Status-typed field without a cast.
	 */
	public GamesClientImpl$CaptureStartedBinderCallbacks(
			zzzv$zzb resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
		zzac.f(resultHolder, "Callback must not be null");
	}

	@Override
	public final void k4() {
	}

	@Override
	public final void u7(Status status) {
		holder.a(status);
	}
}
