/*
 * Cancel-match result that carries only the Status given at construction; k() returns it
 * unchanged, and the final field means it cannot be replaced later.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$CancelMatchResult;

final class GamesClientImpl$CancelMatchResultImpl implements
		TurnBasedMultiplayer$CancelMatchResult {

	private final Status status;

	GamesClientImpl$CancelMatchResultImpl(Status status) {
		this.status = status;
	}

	@Override
	public final Status k() {
		return status;
	}
}
