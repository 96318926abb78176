/*
 * Implements both zzaaz$zzc methods, a() and b(Object), as empty bodies, so calling either has no
 * effect.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$SocialInviteUpdateReceivedNotifier implements zzaaz$zzc {
    @Override
    public final void a() {
    }

    @Override
    public final void b(Object invite) {
    }
}
