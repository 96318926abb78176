/*
 * Room command recording a peer's join and the user name it sent.
 */
package fi.braretec.shared.matchmaking;

public class JoinCommand extends RoomCommand{

    @SuppressWarnings("unused")
    private final String name;
    
    public JoinCommand(String name, Peer peer){
	super(Rooms.Type.JOIN, peer);
	this.name = name;
    }
	
}
