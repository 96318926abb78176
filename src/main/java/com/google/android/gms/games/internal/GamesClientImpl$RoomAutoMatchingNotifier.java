/*
 * Implements the d hook of GamesClientImpl$AbstractRoomStatusNotifier by calling i() on the
 * RoomStatusUpdateListener it is given.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;

final class GamesClientImpl$RoomAutoMatchingNotifier extends GamesClientImpl$AbstractRoomStatusNotifier {
    @Override
    public final void d(RoomStatusUpdateListener listener, Room room) {
        listener.i();
    }
}
