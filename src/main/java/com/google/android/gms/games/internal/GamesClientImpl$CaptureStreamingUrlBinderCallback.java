/*
 * Reports a streaming URL result: B2 builds a Status from its int code with a null second
 * argument, wraps it in GamesClientImpl$CaptureStreamingUrlResultImpl and passes it to the holder
 * given at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.video.Videos$CaptureStreamingUrlResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CaptureStreamingUrlBinderCallback extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Videos$CaptureStreamingUrlResult> holder;

	GamesClientImpl$CaptureStreamingUrlBinderCallback(
			zzzv$zzb<Videos$CaptureStreamingUrlResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	/**
	 * The String argument does not reach the result.
	 */
	@Override
	public final void B2(int i, String s) {
		holder.a(new GamesClientImpl$CaptureStreamingUrlResultImpl(new Status(i,
				null)));
	}
}
