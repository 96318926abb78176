/*
 * Capture-stopped result holding just the Status from construction, returned by k().
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos$CaptureStoppedResult;

final class GamesClientImpl$CaptureStoppedResultImpl implements
		Videos$CaptureStoppedResult {

	/**
	 * Final; fixed once the constructor runs.
	 */
	private final Status status;

	GamesClientImpl$CaptureStoppedResultImpl(Status status) {
		this.status = status;
	}

	@Override
	public final Status k() {
		return status;
	}
}
