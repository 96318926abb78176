/*
 * Encodes and decodes the match server's datagram format and applies each decoded packet to its
 * room. The static builders produce framed join, leave, ping, broadcast and list packets.
 * MatchServer decodes incoming data with fromBytes and submits the result to its pool. There run
 * updates the Room and either posts a command or replies to the sender.
 */
package fi.braretec.shared.matchmaking;

import fi.braretec.shared.ByteUtils;
import fi.braretec.shared.Packet;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class MatchPacket implements Runnable {

    private final Peer peer;
    public final byte type;
    public final int length;
    public final byte[] payload;
    private final String roomName;

    public MatchPacket(byte type, int length, byte[] payload, Peer peer, String roomName) {

	this.peer = peer;
	this.type = type;
	this.length = length;
	this.payload = payload;

	this.roomName = roomName;


    }

    // layout: int length, byte type, int roomNameLength, room name, payload
    public static MatchPacket fromBytes(byte[] data, Peer peer) {
	// The nine-byte header holds a four-byte length, the type byte and a four-byte room name
	// length. Both lengths are big-endian, as DataOutputStream writes them in encode.
	if (data == null || data.length < 9) {
	    throw new IllegalArgumentException("packet too short");
	}
	final int length = (data[3] & 0xff) | (data[0] << 24) | (data[1] << 16) | (data[2] << 8);
	final byte type = data[4];
	final int roomNameLength = (data[8] & 0xff) | (data[5] << 24) | (data[6] << 16) | (data[7] << 8);
	if (roomNameLength < 0 || roomNameLength > data.length - 9) {
	    throw new IllegalArgumentException("invalid room name length: " + roomNameLength);
	}
	// length counts the type byte, the room name and the payload. With a 3-byte room name and a
	// 5-byte payload it is 9, and the data must hold at least 17 bytes. Any bytes beyond that are
	// ignored.
	if (length < 1 || length - 1 - roomNameLength < 0
		|| length - 1 - roomNameLength > data.length - 9 - roomNameLength) {
	    throw new IllegalArgumentException("invalid packet length: " + length);
	}
	byte[] payload = new byte[length - 1 - roomNameLength];
	byte[] roomName = new byte[roomNameLength];
	System.arraycopy(data, 9, roomName, 0, roomNameLength);
	System.arraycopy(data, 9 + roomNameLength, payload, 0, payload.length);
	final String rn = ByteUtils.bytesToString(roomName);
	// The stored length is the payload size, not the length field from the wire.
	return new MatchPacket(type, payload.length, payload, peer, rn);
    }


    public static byte[] join(String roomName, String userName) {
	return encode((byte) 0x2c, roomName, ByteUtils.stringToBytes(userName));
    }

    public static byte[] leave(String roomName, String userName) {
	return encode((byte) 0x2d, roomName, ByteUtils.stringToBytes(userName));
    }


    public static byte[] ping(String roomName) {
	return encode((byte) 0x32, roomName, new byte[1]);
    }

    public static byte[] broadcast(String roomName, byte[] data) {
	return encode((byte) 0x2e, roomName, data);
    }

    static byte[] listRooms(String roomName) {
	return encode((byte) 0x31, roomName, new byte[1]);
    }

    public static byte[] encode(byte type, String roomName, byte[] data) {

	// The header written here is the one fromBytes reads back. Packet.encodeBytes then frames the
	// whole body.
	ByteArrayOutputStream os = new ByteArrayOutputStream(data.length + 1);
	DataOutputStream dos = new DataOutputStream(os);
	byte[] result;
	try {
	    byte[] rn = ByteUtils.stringToBytes(roomName);
	    dos.writeInt(data.length + rn.length + 1);
	    dos.writeByte(type);
	    dos.writeInt(rn.length);
	    dos.write(rn);
	    dos.write(data);
	    result = Packet.encodeBytes(os.toByteArray());
	} catch (IOException e) {
	    e.printStackTrace();
	    result = null;
	}
	return result;
    }

    @Override
    public void run() {
	String payloadS;
	// getRoom creates the room on first use. refreshPeer updates the stored Peer with the same id,
	// because MatchServer makes a new Peer for every datagram.
	Room room = Rooms.getRoom(roomName);
	room.refreshPeer(peer);
	switch (type) {
	case 0x2c:
	    payloadS = ByteUtils.bytesToString(payload);
	    // A repeated join from the same address and port replaces the earlier entry and name.
	    room.addPeer(peer, payloadS);
	    room.post(new JoinCommand(payloadS, peer));
	    break;
	case 0x2d:
	    payloadS = ByteUtils.bytesToString(payload);
	    room.removePeer(peer);
	    LeaveCommand command = new LeaveCommand(payloadS, peer);
	    room.post(command);
	    break;
	case 0x2e:
	    BroadcastCommand broadCastCommand = new BroadcastCommand(payload, peer);
	    room.post(broadCastCommand);
	    break;
	case 0x31:
	    // list room
	    StringBuilder sb = new StringBuilder();
	    Collection<Peer> peers = room.getPeers();
	    Iterator<Peer> iter = peers.iterator();
	    while (iter.hasNext()) {
		Peer next = iter.next();
		sb.append('[');
		sb.append(next.toString());
		sb.append(';');
		sb.append(room.nameOf(next.getId()));
		sb.append(']');
		if (iter.hasNext()) {
		    sb.append(',');
		}
	    }
	    final byte[] payload = ByteUtils.stringToBytes(sb.toString());
	    Message2 m = new Message2("server", payload);
	    final byte[] bytes = m.toBytes();
	    peer.send(bytes);
	    break;
	case 0x32:
	    // ping
	    break;
	default:
	    System.out.println("implement me, code:" + type);
	}


    }

}
