/*
 * A named match room that holds its peers and their user names, both keyed by peer id.
 * MatchPacket.run adds, removes and refreshes peers and posts commands, which go to the listener
 * held by Rooms.
 */
package fi.braretec.shared.matchmaking;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class Room {

	private static final byte[] PING_BYTES = "ping".getBytes(StandardCharsets.UTF_8);

	
	private final String name;
	private final ConcurrentHashMap<String, Peer> peers;
	private final ConcurrentHashMap<String, String> names;

	public Room(String name){
		this.name = name;
		this.peers = new ConcurrentHashMap<String, Peer>();
		this.names = new ConcurrentHashMap<String, String>();

	}
	
	public void post(Command command){
		Rooms.listener.deliver(command, this);
	}
	
	public Collection<Peer> getPeers(){
		// A live view of the map's values, so iteration can reflect concurrent joins and leaves.
		return peers.values();
	}

	void addPeer(Peer peer, String userName) {
		peers.put(peer.getId(), peer);
		names.put(peer.getId(), userName);
	}

	void removePeer(Peer peer) {
		peers.remove(peer.getId());
		names.remove(peer.getId());
	}

	void refreshPeer(Peer peer) {
		// Updates the stored Peer rather than the argument. A peer that isn't in the room is left
		// untouched.
		Peer p = peers.get(peer.id);
		if(p != null){
			p.missedPings = 0;
			p.lastSeen = System.currentTimeMillis();
		}
	}

	String nameOf(String peerId){
		return names.get(peerId);
	}

}
