/*
 * Implements the zzaaz$zzc callback: b casts the object it gets to OnInvitationReceivedListener
 * and calls its a method, while a does nothing.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$InvitationReceivedNotifier implements zzaaz$zzc {
    @Override
    public final void b(Object obj) {
        ((OnInvitationReceivedListener) obj).a();
    }

    @Override
    public final void a() {
    }
}
