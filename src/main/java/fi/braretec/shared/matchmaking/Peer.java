/*
 * A remote sender of match datagrams, identified by address and port and answered through the
 * owning MatchServer.
 */
package fi.braretec.shared.matchmaking;

import java.net.DatagramPacket;
import java.net.InetAddress;

public class Peer {

	final String id;
	private final int port;
	private final InetAddress address;
	
	private final MatchServer server;
	public volatile long lastSeen;
	public volatile int missedPings;

	public Peer(InetAddress address, int port, MatchServer server){
		// The id hashes "address:port", so every datagram from the same endpoint yields the same
		// id and Room can find its stored Peer.
		this.id = "id" + (address.toString() + ":" + port).hashCode();
		this.port = port;
		this.address = address;
		this.server = server;
		lastSeen = 0;
		missedPings = 0;
	}

	public String getId() {
		return id;
	}

	public void send(byte[] message) {
		DatagramPacket packet = new DatagramPacket(message, message.length, address, port);
		server.send(packet);
	}
	
	@Override
	public String toString(){
		return id;
	}


}
