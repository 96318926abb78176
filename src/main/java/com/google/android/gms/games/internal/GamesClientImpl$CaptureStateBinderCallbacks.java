/*
 * Reports capture state: U1 builds a Status from its int code, calls CaptureState.a on the Bundle,
 * then wraps the Status in GamesClientImpl$CaptureStateResultImpl for the stored holder.
 */
package com.google.android.gms.games.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.video.CaptureState;
import com.google.android.gms.games.video.Videos$CaptureStateResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$CaptureStateBinderCallbacks extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Videos$CaptureStateResult> holder;

	public GamesClientImpl$CaptureStateBinderCallbacks(
			zzzv$zzb<Videos$CaptureStateResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	@Override
	public final void U1(int i, Bundle bundle) {
		Status status = new Status(i, null);
		// Runs before delivery, so if it throws on the bundle, the holder gets nothing from this
		// call.
		CaptureState.a(bundle);
		holder.a(new GamesClientImpl$CaptureStateResultImpl(status));
	}
}
