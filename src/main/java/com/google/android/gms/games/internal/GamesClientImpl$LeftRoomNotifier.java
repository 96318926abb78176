/*
 * Implements the zzaaz$zzc callback: a does nothing, and b casts the object it gets to
 * RoomUpdateListener and calls its Y method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$LeftRoomNotifier implements zzaaz$zzc {
    @Override
    public final void a() {
    }

    @Override
    public final void b(Object obj) {
        ((RoomUpdateListener) obj).Y();
    }
}
