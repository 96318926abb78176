/*
 * Talks to a lobby server over TCP to obtain a match server. The constructor gets the lobby
 * instances from the monitor service and connects to the first one. identify then announces the
 * client, enterRoom asks for a room and waits for a ServerInfo, and close ends the session. Every
 * exchange is a text Packet on the same socket.
 */
package fi.braretec.shared.lobby;

import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.Packet;
import fi.braretec.shared.matchmaking.ServerInfo;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;
import java.util.List;

public class LobbyConnection implements Closeable
{
    private Socket socket;

    private void connect(String server, int port) throws IOException {
	socket = new Socket(server, port);
    }

    private volatile boolean closed;
    
    public LobbyConnection(String region, String appId, String secret) throws IOException {

	// Each list element must be a "host:port" String. A null or empty list becomes an IOException,
	// and a missing port part throws ArrayIndexOutOfBoundsException.
	List instances = (List) MonitorClient.requestObject("service/listinstances",
							    "app=YOUR_APP_ID&region=" + region,
							    appId,
							    secret);
	
	if(instances == null){
	    throw new IOException("no autolobbys");
	}else{
	    if(instances.size() == 0){
		throw new IOException("no autolobbys");
	    }else{
		// first instance, formatted as host:port
		String[] hostAndPort = ((String) instances.get(0)).split(":");
		final String server = hostAndPort[0];
		final int port = Integer.parseInt(hostAndPort[1]);
		connect(server, port);
	    }
	}
    }

    public void identify(String appId, boolean isServer) throws IOException{
	
	byte[] data = Packet.encodeText("client:" + appId + ":" + isServer);
	socket.getOutputStream().write(data);
	Packet p = Packet.read(socket.getInputStream());
	final String reply = p.getText();
	// Any reply other than exactly "ok" is raised as an IOException that carries that reply.
	final boolean ok = reply.equals("ok");
	if(!ok){
	    throw new IOException("identification rejected: " + reply);
	}
	
    }

    public ServerInfo enterRoom(int map, int users, int elo){

	ServerInfo result = null;

	try{
	    byte[] data = Packet.encodeText("room:" + map + ":" + users + ":" + elo);
	    socket.getOutputStream().write(data);

	    Packet p = Packet.read(socket.getInputStream());
	    String reply = p.getText();
	    // If the first reply isn't "ok", null is returned without waiting. I/O errors are printed
	    // and also give null.
	    if(reply.equals("ok")){
		// wait until the lobby hands out a match server
		while(true){
		    p = Packet.read(socket.getInputStream());
		    reply = p.getText();
		    // Ping and ready prompts are answered in place. "quit" closes the connection and
		    // returns null, and any other text is parsed as "host:port:key".
		    if(reply.equals("ping")){
			socket.getOutputStream().write(Packet.encodeText("ping:"));
		    }else if(reply.equals("ok")){
			
		    }else if(reply.equals("quit")){
			close();
			break;
		    }else if(reply.equals("ready")){
			socket.getOutputStream().write(Packet.encodeText("ready:true"));
		    }else{
			result = new ServerInfo(reply);
			break;
		    }
		}
	    }
	}catch(IOException ex){
	    ex.printStackTrace();
	}

	return result;
    }

    
    @Override
    public void close() throws IOException {
	// The closed flag turns repeated calls into no-ops. The finally block closes the socket even
	// if the last write fails.
	if(closed == false){
	    closed = true;
	    try{
		socket.getOutputStream().write(Packet.encodeBytes(new byte[]{0xd}));
		socket.getOutputStream().flush();
	    }finally{
		socket.close();
	    }
	}
    }

    
}
