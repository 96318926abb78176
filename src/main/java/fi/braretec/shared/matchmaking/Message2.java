/*
 * A named binary message and its wire form: a big-endian name length, a data length, the name
 * bytes, then the data bytes. MatchPacket uses it to reply to a peer, and PacketConnection decodes
 * each received datagram with fromBytes.
 */
package fi.braretec.shared.matchmaking;

import fi.braretec.shared.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Message2 {

    public final String name;
    public final byte[] data;

    public Message2(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public byte[] toBytes() {

        byte[] nameBytes = ByteUtils.stringToBytes(name);
        int nameLength = nameBytes.length;
        int dataLength = data.length;
        // The 8 covers the two int length fields written first.
        ByteArrayOutputStream os = new ByteArrayOutputStream(8 + nameLength + dataLength);
        DataOutputStream out = new DataOutputStream(os);
        byte[] result;
        try {
            out.writeInt(nameLength);
            out.writeInt(dataLength);
            out.write(nameBytes);
            out.write(data);
            out.flush();
            result = os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static Message2 fromBytes(byte[] data) {
        if (data == null || data.length < 8) {
            throw new IllegalArgumentException("message too short");
        }
        final int nameLength = (data[3] & 0xff) | (data[0] << 24) | (data[1] << 16) | (data[2] << 8);
        final int dataLength = (data[7] & 0xff) | (data[4] << 24) | (data[5] << 16) | (data[6] << 8);
        // Both lengths are checked against the bytes actually present. With a 6-byte name and 3
        // data bytes, the name sits at offset 8, the data at 14, and the message needs 17 bytes.
        // Trailing bytes are ignored, so a whole receive buffer can be passed in.
        if (nameLength < 0 || nameLength > data.length - 8) {
            throw new IllegalArgumentException("invalid name length: " + nameLength);
        }
        if (dataLength < 0 || dataLength > data.length - 8 - nameLength) {
            throw new IllegalArgumentException("invalid data length: " + dataLength);
        }


        byte[] nameData = new byte[nameLength];
        byte[] _data = new byte[dataLength];
        System.arraycopy(data, 8, nameData, 0, nameLength);
        System.arraycopy(data, 8 + nameLength, _data, 0, dataLength);

        final String name = ByteUtils.bytesToString(nameData);

        return new Message2(name, _data);
    }


}
