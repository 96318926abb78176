/*
 * Room notifier whose d ignores the room and the int argument and only calls c on the given
 * RoomUpdateListener.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

final class GamesClientImpl$JoinedRoomNotifier extends GamesClientImpl$AbstractRoomNotifier {
    @Override
    public final void d(RoomUpdateListener roomUpdateListener, Room room, int i) {
        roomUpdateListener.c();
    }
}
