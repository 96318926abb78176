package com.google.android.gms.games.internal;

import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.internal.zzaaz$zzc;

/**
 * Implements zzaaz$zzc for OnRequestReceivedListener. b casts the listener and calls c(), and a()
 * is empty. The constructor keeps a string in a final field.
 */
final class GamesClientImpl$RequestRemovedNotifier implements zzaaz$zzc {
    private final String requestId;

    GamesClientImpl$RequestRemovedNotifier(String str) {
        this.requestId = str;
    }

    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void a() {
    }

    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void b(Object listener) {
        ((OnRequestReceivedListener) listener).c();
    }
}
