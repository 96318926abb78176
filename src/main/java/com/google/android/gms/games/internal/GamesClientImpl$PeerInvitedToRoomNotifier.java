/*
 * Extends GamesClientImpl$AbstractPeerStatusNotifier so that e calls a() on the
 * RoomStatusUpdateListener it is handed. Neither the Room nor the ArrayList of strings is read.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.ArrayList;

final class GamesClientImpl$PeerInvitedToRoomNotifier extends GamesClientImpl$AbstractPeerStatusNotifier {
    @Override // com.google.android.gms.games.internal.GamesClientImpl$AbstractPeerStatusNotifier
    protected final void e(RoomStatusUpdateListener roomStatusUpdateListener, Room room, ArrayList<String> arrayList) {
        roomStatusUpdateListener.a();
    }
}
