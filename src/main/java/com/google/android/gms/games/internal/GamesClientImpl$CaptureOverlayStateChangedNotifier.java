/*
 * Notifier used through the zzaaz$zzc interface: b casts the delivered object to
 * Videos$CaptureOverlayStateListener and calls its W(), while a() has an empty body.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.video.Videos$CaptureOverlayStateListener;
import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$CaptureOverlayStateChangedNotifier implements
		zzaaz$zzc {

	GamesClientImpl$CaptureOverlayStateChangedNotifier() {
	}

	@Override
	public final void a() {
	}

	@Override
	public final void b(Object paramObject) {
		((Videos$CaptureOverlayStateListener) paramObject).W();
	}
}
