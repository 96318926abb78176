package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;

/**
 * On t7, reads a quest from a QuestBuffer over the DataHolder. The quest is f2() of row 0, or null
 * when the buffer has no rows.
 */
final class GamesClientImpl$QuestUpdateBinderCallback extends AbstractGamesCallbacks {
    @Override // com.google.android.gms.games.internal.AbstractGamesCallbacks
    public final void t7(DataHolder dataHolder) {
        Quest quest;
        QuestBuffer questBuffer = new QuestBuffer(dataHolder);
        try {
            // Only row 0 is read. Any later rows are ignored.
            if (questBuffer.getCount() > 0) {
                quest = questBuffer.get(0).f2();
            } else {
                quest = null;
            }
        } finally {
            // Sits in finally, so the buffer's a() is called even if get or f2 throws.
            questBuffer.a();
        }
        if (quest != null) {
            throw null;
        }
    }
}
