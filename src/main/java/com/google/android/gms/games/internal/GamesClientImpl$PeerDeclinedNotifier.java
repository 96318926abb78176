/*
 * Overrides e from GamesClientImpl$AbstractPeerStatusNotifier to call m() on the
 * RoomStatusUpdateListener. The Room and the list of strings passed to e go unused in this body.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

import java.util.ArrayList;

final class GamesClientImpl$PeerDeclinedNotifier extends GamesClientImpl$AbstractPeerStatusNotifier {
    @Override // com.google.android.gms.games.internal.GamesClientImpl$AbstractPeerStatusNotifier
    protected final void e(RoomStatusUpdateListener roomStatusUpdateListener, Room room, ArrayList<String> arrayList) {
        roomStatusUpdateListener.m();
    }
}
