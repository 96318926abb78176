/*
 * Base command that records the room action type and the peer it came from.
 */
package fi.braretec.shared.matchmaking;

public class RoomCommand implements Command {

    @SuppressWarnings("unused")
    private final Rooms.Type type;
    @SuppressWarnings("unused")
    private final Peer peer;
	
	public RoomCommand(Rooms.Type type, Peer peer){
	    this.type = type;
	    this.peer = peer;
	}
	
}
