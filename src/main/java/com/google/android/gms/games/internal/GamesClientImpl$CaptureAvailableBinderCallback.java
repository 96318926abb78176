/*
 * Reports capture availability: U5 builds a Status from its int code with a null second argument,
 * wraps it in GamesClientImpl$CaptureAvailableResultImpl and passes it to the stored holder.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.video.Videos$CaptureAvailableResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CaptureAvailableBinderCallback extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Videos$CaptureAvailableResult> holder;

	GamesClientImpl$CaptureAvailableBinderCallback(
			zzzv$zzb<Videos$CaptureAvailableResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	/**
	 * The flag argument does not reach the result; only the code does.
	 */
	@Override
	public final void U5(int i, boolean flag) {
		holder.a(new GamesClientImpl$CaptureAvailableResultImpl(new Status(i,
				null)));
	}
}
