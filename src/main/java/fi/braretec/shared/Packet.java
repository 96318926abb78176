/*
 * Encodes and decodes framed messages. Each frame is a four-byte big-endian length equal to the
 * payload size plus one, then a type byte (1 for UTF-8 text, 2 for raw bytes), then the payload.
 * read takes a frame from a stream and parse takes one from a datagram, and both hand the payload
 * to create.
 */
package fi.braretec.shared;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;

public class Packet {

	/**
	 * 1 means text and 2 means bytes. Only the matching one of text and data is set; the other is
	 * null.
	 */
	private byte type;
	
	private String text;
	private byte[] data;
	
	public Packet (String text) {
		type = 1;
		this.text = text;
		data = null;
	}
	
	public Packet (byte[] data) {
		type = 2;
		text = null;
		this.data = data;
	}
	
	public boolean isText() {
		return type == 1;
	}
	
	public boolean isBytes() {
		return type == 2;
	}
	
	public String getText() {
		return text;
	}
	
	public byte[] getData() {
		return data;
	}
	
	public static byte[] encodeText(String value) {
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
		DataOutputStream output = new DataOutputStream(bytes);
		byte[] result = null;
		
		try {
			byte[] data = ByteUtils.stringToBytes(value);
			// For "hi" the payload is two bytes, so the frame is 00 00 00 03, then 01, then the
			// two bytes: seven bytes in all.
			output.writeInt(data.length + 1);
			output.writeByte(1);
			output.write(data);
			output.flush();
			result = bytes.toByteArray();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static byte[] encodeBytes(byte[] data) {
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(data.length + 1 + Integer.SIZE/8);
		DataOutputStream output = new DataOutputStream(bytes);
		
		byte[] result = null;
		
		try {
			output.writeInt(data.length + 1);
			output.writeByte(2);
			output.write(data);
			result = bytes.toByteArray();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	
	public static Packet read(InputStream in) {
		
		Packet result = null;
		DataInputStream input = new DataInputStream(in);
		
		try {
			
			// Subtracting one removes the type byte from the count. Any IOException, including a
			// stream that ends early, is printed and null is returned.
			int length = input.readInt() - 1;
			byte messageType = input.readByte();
			byte[] buf = new byte[length];
			input.readFully(buf, 0, length);
			result = create(buf, messageType);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	private static Packet create(byte[] payload, byte type) {
		
		Packet p = null;
		if (type == 2) {
			p = new Packet(payload);
		}
		else if (type == 1) {
			p = new Packet(ByteUtils.bytesToString(payload));
		}
		else {
			System.out.println("invalid code:" + type);
		}
		
		return p;
	}
	
	public static Packet parse(DatagramPacket packet) {
		
		byte[] msg = packet.getData();
		// The datagram's own length is used and the frame's length field is skipped. The type sits
		// at index 4 and the payload starts at 5, so a seven-byte frame for "hi" gives a two-byte
		// payload.
		byte type = msg[4];
		int payloadSize = packet.getLength() - 5;
		byte[] payload = new byte[payloadSize];
		
		System.arraycopy(msg, 5, payload, 0, payloadSize);
		return create(payload, type);
	
	}
}
