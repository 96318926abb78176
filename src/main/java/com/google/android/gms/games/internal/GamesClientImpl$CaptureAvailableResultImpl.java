/*
 * Capture-availability result holding just the Status it was built with, returned by k().
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos$CaptureAvailableResult;

final class GamesClientImpl$CaptureAvailableResultImpl implements
		Videos$CaptureAvailableResult {

	/**
	 * Final; set once by the constructor.
	 */
	private final Status status;

	GamesClientImpl$CaptureAvailableResultImpl(Status status) {
		this.status = status;
	}

	@Override
	public final Status k() {
		return status;
	}
}
