/*
 * On U6, builds a ProfileSettingsEntity from the DataHolder, passes it to the holder's a, and then
 * closes the DataHolder.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Players$LoadProfileSettingsResult;
import com.google.android.gms.games.internal.player.ProfileSettingsEntity;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$ProfileSettingsLoadedBinderCallback extends AbstractGamesCallbacks {
    private final zzzv$zzb<Players$LoadProfileSettingsResult> holder;

    /**
     * Unlike the sibling callbacks, the holder is stored without a zzac.f call.
     */
    GamesClientImpl$ProfileSettingsLoadedBinderCallback(zzzv$zzb<Players$LoadProfileSettingsResult> resultHolder) {
        this.holder = resultHolder;
    }

    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void U6(DataHolder dataHolder) {
        this.holder.a(new ProfileSettingsEntity(dataHolder));
        // close runs only after the entity has been constructed from the open holder and passed
        // on. Closing any earlier would leave the constructor reading a closed DataHolder.
        dataHolder.close();
    }
}
