/*
 * Same bridge for room status: c casts the object to RoomStatusUpdateListener and hands d the
 * GamesClientImpl.F0 value for the DataHolder; c is final, so subclasses only supply d.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.internal.zzaaf;

abstract class GamesClientImpl$AbstractRoomStatusNotifier extends zzaaf {
	
	protected abstract void d(RoomStatusUpdateListener roomstatusupdatelistener, Room room);

	@Override
	protected final void c(Object obj, DataHolder dataholder)
	{
		d((RoomStatusUpdateListener)obj, GamesClientImpl.F0(dataholder));
	}
}
