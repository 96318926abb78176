/*
 * Reports streaming availability: T1 builds a Status from its int code with a null second
 * argument, wraps it in GamesClientImpl$CaptureStreamingAvailabilityResultImpl and passes it to
 * the stored holder.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.video.Videos$CaptureStreamingAvailabilityResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CaptureStreamingAvailabilityBinderCallback extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Videos$CaptureStreamingAvailabilityResult> holder;

	GamesClientImpl$CaptureStreamingAvailabilityBinderCallback(
			zzzv$zzb<Videos$CaptureStreamingAvailabilityResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	/**
	 * Neither boolean argument reaches the result; each call yields a result built from i alone.
	 */
	@Override
	public final void T1(int i, boolean flag, boolean flag1) {
		holder.a(new GamesClientImpl$CaptureStreamingAvailabilityResultImpl(
				new Status(i, null)));
	}
}
