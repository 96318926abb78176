/*
 * Achievements load result that passes its DataHolder to GamesClientImpl$GamesDataHolderResult and
 * adds no behaviour of its own.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.achievement.Achievements$LoadAchievementsResult;

final class GamesClientImpl$LoadAchievementsResultImpl extends GamesClientImpl$GamesDataHolderResult implements Achievements$LoadAchievementsResult {
    GamesClientImpl$LoadAchievementsResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
