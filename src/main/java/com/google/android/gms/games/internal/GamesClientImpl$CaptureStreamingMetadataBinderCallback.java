/*
 * Reports streaming metadata: a4 builds a Status from its int code with a null second argument,
 * wraps it in GamesClientImpl$CaptureStreamingMetadataResultImpl and passes it to the stored
 * holder.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.video.Videos$CaptureStreamingMetadataResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CaptureStreamingMetadataBinderCallback extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Videos$CaptureStreamingMetadataResult> holder;

	GamesClientImpl$CaptureStreamingMetadataBinderCallback(
			zzzv$zzb<Videos$CaptureStreamingMetadataResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	/**
	 * The two String arguments are not placed in the result; only i is.
	 */
	@Override
	public final void a4(int i, String s, String s1) {
		holder
				.a(new GamesClientImpl$CaptureStreamingMetadataResultImpl(
						new Status(i, null)));
	}
}
