/*
 * Reports a stopped capture: b0 builds a Status from its int code with a null second argument,
 * wraps it in GamesClientImpl$CaptureStoppedResultImpl and hands it to the holder given at
 * construction.
 */
package com.google.android.gms.games.internal;

import android.net.Uri;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.video.Videos$CaptureStoppedResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CaptureStoppedBinderCallbacks extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Videos$CaptureStoppedResult> holder;

	public GamesClientImpl$CaptureStoppedBinderCallbacks(
			zzzv$zzb<Videos$CaptureStoppedResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	/**
	 * The Uri argument is not carried into the result.
	 */
	@Override
	public final void b0(int i, Uri uri) {
		holder.a(new GamesClientImpl$CaptureStoppedResultImpl(new Status(i,
				null)));
	}
}
