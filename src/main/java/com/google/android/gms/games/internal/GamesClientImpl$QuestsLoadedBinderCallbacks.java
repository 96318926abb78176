package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.quest.Quests$LoadQuestsResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$QuestsLoadedBinderCallbacks extends AbstractGamesCallbacks {
    private final zzzv$zzb<Quests$LoadQuestsResult> holder;

    public GamesClientImpl$QuestsLoadedBinderCallbacks(zzzv$zzb<Quests$LoadQuestsResult> resultHolder) {
        // Rejects a null holder when the callback is built.
        zzac.f(resultHolder, "Holder must not be null");
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void X3(DataHolder dataHolder) {
        // The data holder goes into the result unclosed.
        this.holder.a(new GamesClientImpl$LoadQuestsResultImpl(dataHolder));
    }
}
