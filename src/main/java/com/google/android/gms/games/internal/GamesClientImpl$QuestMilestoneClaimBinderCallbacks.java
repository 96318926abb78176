/*
 * Keeps a result holder and a milestone id. D2 builds a GamesClientImpl$ClaimMilestoneResultImpl
 * from the incoming DataHolder plus that id and passes it to the holder's a.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.quest.Quests$ClaimMilestoneResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$QuestMilestoneClaimBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Quests$ClaimMilestoneResult> holder;
    /**
     * Not final, but assigned only in the constructor, so every result built by D2 carries the
     * same id.
     */
    private String milestoneId;

    /**
     * The holder parameter is a raw zzzv$zzb. Both arguments go through zzac.f with their own
     * messages, and the holder check comes first.
     */
    public GamesClientImpl$QuestMilestoneClaimBinderCallbacks(zzzv$zzb resultHolder, String milestoneId) {
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
        zzac.f(milestoneId, "MilestoneId must not be null");
        this.milestoneId = milestoneId;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void D2(DataHolder dataHolder) {
        this.holder.a(new GamesClientImpl$ClaimMilestoneResultImpl(dataHolder, this.milestoneId));
    }
}
