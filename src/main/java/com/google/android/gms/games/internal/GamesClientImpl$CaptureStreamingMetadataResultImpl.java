/*
 * Streaming-metadata result holding just the Status given at construction, which k() returns as
 * is.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos$CaptureStreamingMetadataResult;

final class GamesClientImpl$CaptureStreamingMetadataResultImpl implements
		Videos$CaptureStreamingMetadataResult {

	/**
	 * Final, assigned once by the constructor.
	 */
	private final Status status;

	GamesClientImpl$CaptureStreamingMetadataResultImpl(Status status) {
		this.status = status;
	}

	@Override
	public final Status k() {
		return status;
	}
}
