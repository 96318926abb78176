/*
 * Implements zzaaz$zzc with empty a and b bodies, so a listener passed to b receives no call at
 * all.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$NearbyPlayerDetectedNotifier implements zzaaz$zzc {
    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void a() {
    }

    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void b(Object listener) {
    }
}
