/*
 * Reports capture capabilities: c2 builds a Status from its int code with a null second argument
 * and passes it, wrapped in GamesClientImpl$CaptureCapabilitiesResultImpl, to the holder given at
 * construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.video.VideoCapabilities;
import com.google.android.gms.games.video.Videos$CaptureCapabilitiesResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CaptureCapabilitiesBinderCallback extends
		AbstractGamesCallbacks {
	
	private final zzzv$zzb<Videos$CaptureCapabilitiesResult> holder;

	GamesClientImpl$CaptureCapabilitiesBinderCallback(
			zzzv$zzb<Videos$CaptureCapabilitiesResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	/**
	 * The VideoCapabilities argument is not placed into the result; only the code is.
	 */
	@Override
	public final void c2(int i, VideoCapabilities videocapabilities) {
		holder.a(new GamesClientImpl$CaptureCapabilitiesResultImpl(new Status(
				i, null)));
	}
}
