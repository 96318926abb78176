/*
 * Streaming-availability result holding just the Status given at construction; k() returns that
 * same object.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos$CaptureStreamingAvailabilityResult;

final class GamesClientImpl$CaptureStreamingAvailabilityResultImpl implements
		Videos$CaptureStreamingAvailabilityResult {

	/**
	 * Final, so it never changes after construction.
	 */
	private final Status status;

	GamesClientImpl$CaptureStreamingAvailabilityResultImpl(Status status) {
		this.status = status;
	}

	@Override
	public final Status k() {
		return status;
	}
}
