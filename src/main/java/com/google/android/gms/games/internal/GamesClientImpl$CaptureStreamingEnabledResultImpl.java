/*
 * Result type whose k() returns null, so it never yields a Status.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class GamesClientImpl$CaptureStreamingEnabledResultImpl implements
		Result {
	@Override
	public final Status k() {
		return null;
	}
}
