package com.google.android.gms.games.internal;

/**
 * Games callback subclass whose only override is the W hook.
 */
final class GamesClientImpl$CaptureOverlayStateBinderCallback extends
		AbstractGamesCallbacks {
	@Override
	public final void W() {
		throw null;
	}
}
