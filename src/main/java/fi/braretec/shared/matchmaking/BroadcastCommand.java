/*
 * Room command carrying a peer's broadcast payload, posted by MatchPacket for type 0x2e.
 */
package fi.braretec.shared.matchmaking;

public class BroadcastCommand extends RoomCommand {

    @SuppressWarnings("unused")
    private final byte[] data;

    public BroadcastCommand(byte[] data, Peer peer){
	super(Rooms.Type.BROADCAST, peer);
	this.data = data;
    }
	
}
