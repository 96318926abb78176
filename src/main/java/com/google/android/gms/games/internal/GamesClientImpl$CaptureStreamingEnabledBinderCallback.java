/*
 * Streaming-enabled callback: n5 builds a Status from the status code with a null second argument
 * and passes it directly to the holder, with no wrapper result.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CaptureStreamingEnabledBinderCallback extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Status> holder;

	GamesClientImpl$CaptureStreamingEnabledBinderCallback(
			zzzv$zzb<Status> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	@Override
	public final void n5(int statusCode) {
		holder.a(new Status(statusCode, null));
	}
}
