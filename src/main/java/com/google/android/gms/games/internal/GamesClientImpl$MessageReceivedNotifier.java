/*
 * Implements the zzaaz$zzc callback: a does nothing, and b casts the object it gets to
 * RealTimeMessageReceivedListener and calls its V method.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$MessageReceivedNotifier implements zzaaz$zzc {
    @Override
    public final void a() {
    }

    @Override
    public final void b(Object obj) {
        ((RealTimeMessageReceivedListener) obj).V();
    }
}
