/*
 * Receives each command posted to a room, together with that room.
 */
package fi.braretec.shared.matchmaking;

public interface RoomListener {

	public void deliver(Command command, Room room);
	
}
