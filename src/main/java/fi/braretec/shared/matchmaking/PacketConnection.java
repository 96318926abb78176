/*
 * Client side of a match room over UDP. ServerInfo.connect sends the join and creates this object.
 * run then asks for the room's player list and loops over incoming Message2 datagrams: it handles
 * those named "server" itself and queues all others for take. The key is the room name in every
 * packet sent, and stop sends a leave before closing the socket.
 */
package fi.braretec.shared.matchmaking;

import fi.braretec.shared.ByteUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class PacketConnection implements Runnable {

    private final DatagramSocket socket;
    private final String name;
    private final String key;
    private final InetAddress ia;
    private final int port;
    private final int bufferSize;
    private volatile boolean running;
    /**
     * Holds at most 100 messages. When it is full, put in run blocks and no further datagrams are
     * read until take frees space.
     */
    private final ArrayBlockingQueue<Message2> inbox;
    /**
     * Used only from the run thread, through dispatch and its helpers.
     */
    private final List<Player> players;

    public PacketConnection(DatagramSocket socket, String name, String key, InetAddress ia, int port, int bufferSize) {
        this.socket = socket;
        this.name = name;
        this.key = key;
        this.ia = ia;
        this.port = port;
        this.bufferSize = bufferSize;
        players = new ArrayList<Player>();
        running = true;
        inbox = new ArrayBlockingQueue<Message2>(100);

    }

    public void stop() {
        // running is cleared first so run ends once the closed socket makes receive fail. The
        // one-second pause falls between sending the leave and closing the socket.
        running = false;
        byte[] leaveData = MatchPacket.leave(key, name);
        DatagramPacket dp = new DatagramPacket(leaveData, leaveData.length, ia, port);
        try {
            socket.send(dp);
	    Thread.sleep(1000);
        } catch (IOException e) {
            e.printStackTrace();
        }catch(InterruptedException e){
	    e.printStackTrace();
	}
        inbox.clear();
        socket.close();
    }

    public void send(byte[] data) {
        byte[] newdata = MatchPacket.broadcast(key, data);
        DatagramPacket dp = new DatagramPacket(newdata, newdata.length, ia, port);
        try {
            socket.send(dp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] receive() {
        byte[] buffer = new byte[bufferSize];
        // Blocks until a datagram arrives, and an I/O error, such as stop closing the socket,
        // gives null. The returned array is the whole buffer, which Message2.fromBytes accepts
        // because it reads its own lengths.
        DatagramPacket dp = new DatagramPacket(buffer, buffer.length, ia, port);
        byte[] data = null;
        try {
            socket.receive(dp);
            data = dp.getData();
        } catch (IOException ex) {
        }
        return data;

    }
    
    public boolean hasMessages(){
	return inbox.size() > 0;
    }

    private Message2 readMessage() {
        byte[] data = receive();
        return data == null ? null : Message2.fromBytes(data);
    }

    private void sendHello() {
        byte[] notice = MatchPacket.listRooms(key);
        DatagramPacket dp = new DatagramPacket(notice, notice.length, ia, port);
        try {
            socket.send(dp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {

	try{
	Thread.sleep(500);
	}catch(InterruptedException e){
	    e.printStackTrace();
	}
	
        // The list request is answered with a "server" message that replaces the player list.
        sendHello();

        while (running) {
            Message2 message = readMessage();
            if(message != null){
                if(message.name.equals("server")){
                    dispatch(message);
                }else{
                    try {
                        inbox.put(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void dispatch(Message2 message) {
        String text = ByteUtils.bytesToString(message.data);
	
        if (text.startsWith("ping")) {
            // Answered with a ping packet, which the server handles only by refreshing this peer
            // in the room.
            byte[] response = MatchPacket.ping(key);
            DatagramPacket dp = new DatagramPacket(response, response.length, ia, port);
            try {
                socket.send(dp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (text.startsWith("join:")) {
            updatePlayer(text, true);
        } else if (text.startsWith("leave:")) {
            updatePlayer(text, false);
        } else if (text.startsWith("[")) {
            replacePlayers(text);
        } else if (text.startsWith("timeout:")) {

        }
    }

    private void updatePlayer(String text, boolean add) {
        // Expects "join:<name>,<x>:<id>", so "join:p1,id:id42" gives name "p1" and id "id42".
        // Player equality uses id alone, so a repeated join is ignored and a leave removes by id
        // whatever the name.
        String[] parts = text.split(",");
        String name = (parts[0].split(":"))[1];
        String id = (parts[1].split(":"))[1];
        Player p = new Player();
        p.name = name;
        p.id = id;

        // update players
        if (add) {
            if (!players.contains(p)) {
                players.add(p);
            }
        } else {
            players.remove(p);
        }
    }

    // list format: [id;name],[id;name],...
    private void replacePlayers(String list) {
        players.clear();
        String[] parts = list.split(",");

        for(String p : parts){
            // Strips each item's brackets, so "[id42;p1],[id7;p2]" becomes players id42 and id7.
            // The id comes first, matching the order MatchPacket writes.
            String[] pair = p.substring(1, p.length() - 1).split(";");
            Player np = new Player();
            np.name = pair[1];
            np.id = pair[0];
            players.add(np);
        }
    }

    public Message2 take() {
	Message2 m;
	try {
	    // Blocks until a queued message is available, and an interrupt gives null.
	    m = inbox.take();
	} catch (InterruptedException e) {
	    e.printStackTrace();
	    
	    m = null;
	}
	return m;
    }

}
