/*
 * Implements the zzaaz$zzc callback: b casts the object it gets to OnInvitationReceivedListener
 * and calls its G method, while a does nothing.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$InvitationRemovedNotifier implements zzaaz$zzc {
    @Override
    public final void b(Object obj) {
        ((OnInvitationReceivedListener) obj).G();
    }

    @Override
    public final void a() {
    }
}
