/*
 * Implements zzaaz$zzc by casting the listener given to b to
 * RealTimeMultiplayer$ReliableMessageSentCallback and calling its a(). Its own a() is empty.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer$ReliableMessageSentCallback;
import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$RealTimeMessageSentNotifier implements zzaaz$zzc {
    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void a() {
    }

    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void b(Object listener) {
        ((RealTimeMultiplayer$ReliableMessageSentCallback) listener).a();
    }
}
