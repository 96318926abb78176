/*
 * Bridges a generic listener object and DataHolder to room callbacks: c casts the object to
 * RoomUpdateListener and hands d the GamesClientImpl.F0 value for the holder, plus holder.V2() as
 * the int.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.internal.zzaaf;

abstract class GamesClientImpl$AbstractRoomNotifier extends zzaaf { 

	protected abstract void d(RoomUpdateListener roomUpdateListener, Room room, int i);

	@Override
	protected final void c(Object obj, DataHolder holder)
	{
		d((RoomUpdateListener)obj, GamesClientImpl.F0(holder), holder.V2());
	}
}
