/*
 * Peer-status notifier built on GamesClientImpl$AbstractPeerStatusNotifier. Its e ignores the Room
 * and the string list and makes a single call to h() on the RoomStatusUpdateListener.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.ArrayList;

final class GamesClientImpl$PeerDisconnectedNotifier extends GamesClientImpl$AbstractPeerStatusNotifier {
    @Override // com.google.android.gms.games.internal.GamesClientImpl$AbstractPeerStatusNotifier
    protected final void e(RoomStatusUpdateListener roomStatusUpdateListener, Room room, ArrayList<String> arrayList) {
        roomStatusUpdateListener.h();
    }
}
