/*
 * Implements the d hook of GamesClientImpl$AbstractRoomNotifier by calling k() on the given
 * RoomUpdateListener. Nothing else happens per call.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

final class GamesClientImpl$RoomConnectedNotifier extends GamesClientImpl$AbstractRoomNotifier {
    @Override
    public final void d(RoomUpdateListener listener, Room room, int statusCode) {
        listener.k();
    }
}
