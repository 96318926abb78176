/*
 * Delivers loaded achievements: r1 wraps the incoming DataHolder in
 * GamesClientImpl$LoadAchievementsResultImpl and passes it to the holder set at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.achievement.Achievements$LoadAchievementsResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$AchievementsLoadedBinderCallback extends
		AbstractGamesCallbacks {
	private final zzzv$zzb<Achievements$LoadAchievementsResult> holder;

	/**
	 * The holder is run through zzac.f before being stored, so r1 never sees a holder that skipped
	 * that call.
	 */
	GamesClientImpl$AchievementsLoadedBinderCallback(
			zzzv$zzb<Achievements$LoadAchievementsResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	@Override
	public final void r1(DataHolder dataholder) {
		holder.a(new GamesClientImpl$LoadAchievementsResultImpl(dataholder));
	}
}
