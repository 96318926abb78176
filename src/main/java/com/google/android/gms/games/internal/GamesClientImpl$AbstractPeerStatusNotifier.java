/*
 * Room status notifier for callbacks that also take a list of strings: the final d hook forwards
 * the listener and room, plus the peerIds field, to the subclass method e.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.ArrayList;

abstract class GamesClientImpl$AbstractPeerStatusNotifier extends GamesClientImpl$AbstractRoomStatusNotifier {
	private ArrayList<String> peerIds;
	
	@Override
	protected final void d(RoomStatusUpdateListener statusListener, Room room)
	{
		e(statusListener, room, peerIds);
	}
	
	protected abstract void e(RoomStatusUpdateListener statusListener, Room room, ArrayList<String> arraylist);
}
