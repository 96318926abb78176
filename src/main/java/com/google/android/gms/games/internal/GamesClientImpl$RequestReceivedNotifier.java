package com.google.android.gms.games.internal;

import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.internal.zzaaz$zzc;

/**
 * Implements zzaaz$zzc: b casts the listener to OnRequestReceivedListener and calls its b(), and
 * a() is empty. Passing any other listener type makes b throw ClassCastException.
 */
final class GamesClientImpl$RequestReceivedNotifier implements zzaaz$zzc {
    private final GameRequest request;

    GamesClientImpl$RequestReceivedNotifier(GameRequest gameRequest) {
        this.request = gameRequest;
    }

    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void a() {
    }

    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void b(Object listener) {
        ((OnRequestReceivedListener) listener).b();
    }
}
