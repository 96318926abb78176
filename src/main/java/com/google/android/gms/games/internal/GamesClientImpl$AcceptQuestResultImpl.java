/*
 * Accept-quest result keeping the DataHolder through its superclass; construction also reads the
 * first quest of a QuestBuffer over the same holder into a QuestEntity.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestEntity;
import com.google.android.gms.games.quest.Quests$AcceptQuestResult;

final class GamesClientImpl$AcceptQuestResultImpl extends
		GamesClientImpl$GamesDataHolderResult implements
		Quests$AcceptQuestResult {

	GamesClientImpl$AcceptQuestResultImpl(DataHolder dataholder) {
		super(dataholder);
		QuestBuffer buffer = new QuestBuffer(dataholder);
		try {
			// With zero rows no entity is built, and the finally block still calls buffer.a().
			if (buffer.getCount() > 0)
				new QuestEntity((Quest) buffer.get(0));
		} finally {
			buffer.a();
		}
	}
}
