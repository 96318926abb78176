/*
 * Quests load result that passes its DataHolder to the base result.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.quest.Quests$LoadQuestsResult;

final class GamesClientImpl$LoadQuestsResultImpl extends GamesClientImpl$GamesDataHolderResult implements Quests$LoadQuestsResult {
    private final DataHolder dataHolder;

    GamesClientImpl$LoadQuestsResultImpl(DataHolder dataHolder2) {
        super(dataHolder2);
        // It also keeps the same holder in a private field of its own.
        this.dataHolder = dataHolder2;
    }
}
