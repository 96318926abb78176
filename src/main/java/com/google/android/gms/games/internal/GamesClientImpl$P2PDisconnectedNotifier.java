/*
 * Implements zzaaz$zzc with an empty a(). b casts its listener to RoomStatusUpdateListener and
 * calls L(), so any other listener type throws ClassCastException.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$P2PDisconnectedNotifier implements zzaaz$zzc {
    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void a() {
    }

    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void b(Object listener) {
        ((RoomStatusUpdateListener) listener).L();
    }
}
