/*
 * Process-wide registry of rooms by name, plus the listener that Room.post delivers to. The
 * listener must be set before any post.
 */
package fi.braretec.shared.matchmaking;

import java.util.concurrent.ConcurrentHashMap;

public class Rooms {

	private static final ConcurrentHashMap<String, Room> rooms;
	
	static volatile RoomListener listener;
	
	static {
		rooms = new ConcurrentHashMap<>();
	}
	
	public static Room getRoom(String roomName){
		Room room = rooms.get(roomName);
		if(room == null){
			Room temp = new Room(roomName);			
			// putIfAbsent makes concurrent first lookups of one name share a single Room.
			room = rooms.putIfAbsent(roomName, temp);
			if(room == null){
				room = temp;
			}
		}
		return room;
	}
	
	

	public enum Type {
	
		JOIN, LEAVE, BROADCAST, TIMEDOUT;

	}
}
