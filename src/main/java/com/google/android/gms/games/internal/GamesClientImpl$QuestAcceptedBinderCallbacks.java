package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.quest.Quests$AcceptQuestResult;
import com.google.android.gms.internal.zzzv$zzb;

/**
 * Wraps each DataHolder arriving at y4 in a GamesClientImpl$AcceptQuestResultImpl and passes it to
 * the holder's a. The holder is set once.
 */
final class GamesClientImpl$QuestAcceptedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Quests$AcceptQuestResult> holder;

    public GamesClientImpl$QuestAcceptedBinderCallbacks(zzzv$zzb<Quests$AcceptQuestResult> resultHolder) {
        // The holder is handed to zzac.f with "Holder must not be null" before assignment.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void y4(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$AcceptQuestResultImpl(dataHolder));
    }
}
