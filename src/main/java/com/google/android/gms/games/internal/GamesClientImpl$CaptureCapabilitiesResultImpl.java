/*
 * Capture-capabilities result holding just the Status given at construction, which k() returns
 * unchanged.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos$CaptureCapabilitiesResult;

final class GamesClientImpl$CaptureCapabilitiesResultImpl implements
		Videos$CaptureCapabilitiesResult {

	/**
	 * Final, so it is fixed once the constructor runs.
	 */
	private final Status status;

	GamesClientImpl$CaptureCapabilitiesResultImpl(Status status) {
		this.status = status;
	}

	@Override
	public final Status k() {
		return status;
	}
}
