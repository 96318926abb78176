/*
 * Turns the P1 status-code callback into a GamesClientImpl$UpdateAchievementResultImpl and passes
 * it to the holder given at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.achievement.Achievements$UpdateAchievementResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$AchievementUpdatedBinderCallback extends
		AbstractGamesCallbacks {

	private final zzzv$zzb<Achievements$UpdateAchievementResult> holder;

	/**
	 * The holder is run through zzac.f before it is stored.
	 */
	GamesClientImpl$AchievementUpdatedBinderCallback(
			zzzv$zzb<Achievements$UpdateAchievementResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	/**
	 * Each call builds a new result object from statusCode alone.
	 */
	@Override
	public final void P1(int statusCode, String accomplishmentId) {
		holder.a(new GamesClientImpl$UpdateAchievementResultImpl(statusCode));
	}

}
