/*
 * Capture-state result holding just the Status from construction, which k() returns.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos$CaptureStateResult;

final class GamesClientImpl$CaptureStateResultImpl implements
		Videos$CaptureStateResult {

	/**
	 * Final field, set once by the constructor.
	 */
	private final Status status;

	GamesClientImpl$CaptureStateResultImpl(Status status) {
		this.status = status;
	}

	@Override
	public final Status k() {
		return status;
	}
}
