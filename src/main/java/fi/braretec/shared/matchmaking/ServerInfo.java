/*
 * Match server address and room key handed out by the lobby, plus the step that joins that room.
 */
package fi.braretec.shared.matchmaking;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class ServerInfo {

	public final String host;
	public final int port;
	public final String key;
	
	// format: host:port:key
	public ServerInfo(String serverInfo){
	    // A string with fewer than three parts throws ArrayIndexOutOfBoundsException, and a
	    // non-numeric port throws NumberFormatException.
	    String[] parts = serverInfo.split(":");
	    host = parts[0];
	    port = Integer.parseInt(parts[1]);
	    key = parts[2];
	}

    public PacketConnection connect(String name, int bufferSize) throws IOException {
	DatagramSocket socket = new DatagramSocket();
	InetAddress address;
	try {
	    address = InetAddress.getByName(host);
	    byte[] join = MatchPacket.join(key, name);
	    DatagramPacket dp = new DatagramPacket(join, join.length, address, port);
	    socket.send(dp);
	} catch (IOException e) {
	    // The socket is closed before rethrowing so a failed lookup or send doesn't leave it open.
	    // On success the returned PacketConnection owns the socket and must be run to start
	    // reading.
	    socket.close();
	    throw e;
	}
	return new PacketConnection(socket, name, key, address, port, bufferSize);
    }
	
}
