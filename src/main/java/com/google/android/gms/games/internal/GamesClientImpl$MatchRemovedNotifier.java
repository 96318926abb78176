/*
 * Implements the zzaaz$zzc callback: b casts the object it gets to
 * OnTurnBasedMatchUpdateReceivedListener and calls its K method, while a does nothing.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$MatchRemovedNotifier implements zzaaz$zzc {
    @Override
    public final void b(Object obj) {
        ((OnTurnBasedMatchUpdateReceivedListener) obj).K();
    }

    @Override
    public final void a() {
    }
}
