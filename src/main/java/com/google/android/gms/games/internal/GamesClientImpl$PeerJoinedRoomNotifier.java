/*
 * GamesClientImpl$AbstractPeerStatusNotifier subclass whose e forwards to l() on the
 * RoomStatusUpdateListener. The Room argument and the list of strings are accepted but not read.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.ArrayList;

final class GamesClientImpl$PeerJoinedRoomNotifier extends GamesClientImpl$AbstractPeerStatusNotifier {
    @Override // com.google.android.gms.games.internal.GamesClientImpl$AbstractPeerStatusNotifier
    protected final void e(RoomStatusUpdateListener roomStatusUpdateListener, Room room, ArrayList<String> arrayList) {
        roomStatusUpdateListener.l();
    }
}
