/*
 * Implements zzaaz$zzc: b casts its listener to QuestUpdateListener and calls a(), while a()
 * itself is empty.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.internal.zzaaz$zzc;

final class GamesClientImpl$QuestCompletedNotifier implements zzaaz$zzc {
    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void a() {
    }

    @Override // com.google.android.gms.internal.zzaaz$zzc
    public final void b(Object listener) {
        ((QuestUpdateListener) listener).a();
    }
}
