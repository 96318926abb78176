/*
 * Receives match datagrams on a UDP socket and hands decoded byte packets to an executor. Each
 * datagram gets a fresh Peer for its sender's address and port. Peers send replies back through
 * this server's socket via send.
 */
package fi.braretec.shared.matchmaking;

import fi.braretec.shared.Packet;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.concurrent.ExecutorService;

public class MatchServer implements Closeable, Runnable {

	private DatagramSocket socket;
	private volatile boolean stopped;
	private volatile boolean finished;
	private ExecutorService pool;
	private int bufferSize;

	public MatchServer(DatagramSocket socket, ExecutorService pool, int bufferSize) {
		this.socket = socket;
		this.pool = pool;
		this.bufferSize = bufferSize;
	}
	
	@Override
	public void run(){

		while(stopped == false){
			// The socket truncates any datagram longer than bufferSize.
			byte[] data = new byte[bufferSize];
			final DatagramPacket packet = new DatagramPacket(data, data.length);
			
			try{
				socket.receive(packet);
				Packet p = Packet.parse(packet);
				if(p != null){
					if(p.isBytes()){
						Peer peer = new Peer(packet.getAddress(), packet.getPort(), this);
						MatchPacket mp = MatchPacket.fromBytes(p.getData(), peer);
						synchronized (pool) {
							pool.execute(mp);
						}
					}else if (p.isText()){
						System.out.println("command:" + p.getText());
					}
				}else{
					System.out.println("command null");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		
		}
		
		finished = true;
		System.out.println("MatchServer quit");
	}
	
	@Override
	public void close(){
		// Closing the socket makes a blocked receive throw. The loop catches that, sees stopped,
		// exits and sets finished.
		stopped = true;
		socket.close();
	}

	public void send(DatagramPacket packet) {
		try {
			socket.send(packet);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	
}
