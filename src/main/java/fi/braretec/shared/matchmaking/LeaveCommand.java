/*
 * Room command recording a peer's leave and the user name it sent.
 */
package fi.braretec.shared.matchmaking;

public class LeaveCommand extends RoomCommand{

    @SuppressWarnings("unused")
    private final String name;
    
    public LeaveCommand(String name, Peer peer){
	super(Rooms.Type.LEAVE, peer);
	this.name = name;
    }
	
}
