/*
 * Runs a background round trip against a matchmaking backend. run() asks a lobby for a server,
 * connects to it, then exchanges serialized Message objects over a packet connection until it is
 * stopped or times out. Every sent message gets a rising packet number and stays in
 * pendingMessages, resent about once a second, until an ack with the same number removes it. A
 * locally saved XML store keeps the assigned user id plus success, fail and ping counters; each
 * change is saved and pushed to the server as a put message. The static running and idle flags let
 * other threads see the session and end it, and store is read and changed under its own lock.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.storage.SecureXmlFile;
import fi.braretec.shared.ByteUtils;
import fi.braretec.shared.lobby.LobbyConnection;
import fi.braretec.shared.matchmaking.Message2;
import fi.braretec.shared.matchmaking.PacketConnection;
import fi.braretec.shared.matchmaking.ServerInfo;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlNode;

import java.io.IOException;
import java.util.Iterator;
import java.io.Serializable;

public class BackendTest implements Runnable {
	/**
	 * Set by the constructor and cleared by stop() or by the loop itself, which ends run() on its
	 * next check.
	 */
	public static volatile boolean running=false;
	/**
	 * False from construction until run() returns or gives up, true otherwise.
	 */
	public static volatile boolean idle=true;
	/**
	 * Sent messages not yet acknowledged; it is only created at the start of run(), so sendMessage
	 * and acknowledge need run() to have begun.
	 */
	private Array<BackendTest.Message> pendingMessages;
	private volatile boolean timedOut,testSent;
	/**
	 * Counts sent pings up to 10, then keeps rising once per loop pass as a timeout clock.
	 */
	private volatile int pingAttempts;
	private volatile long totalLatency;
	private int packetCounter;
	private volatile boolean pingPending;
	private XmlNode store;
	/**
	 * Static so that stop() can close it from another thread.
	 */
	private static volatile LobbyConnection connection;


	/**
	 * Ends the loop at its next check and closes the lobby connection if one was created.
	 */
	public static void stop() {
		running=false;
		if (connection!=null) {
			try {
				connection.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NullPointerException ex) {
				//oops didn't exist
			}
		}
	}

	public BackendTest() {
		running=true;
		idle=false;
		// A fresh empty root is used when no saved store exists, so later code can always read
		// attributes from it.
		store=SecureXmlFile.load("test");
		if (store==null) {
			store=FastXMLReader.parse("<test/>");
		}
	}

	private void sendMessage(BackendTest.Message message,PacketConnection con) {
		try {
			// The number and send time let an ack remove the message and let resendPending find it
			// after 1000 ms; if send throws, the message is never queued and so never resent.
			message.packet=packetCounter++;
			message.sentAt=System.currentTimeMillis();
			con.send(ByteUtils.serialize(message));
			pendingMessages.add(message);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the first pending message with the acked packet number; an unknown number leaves the
	 * list unchanged.
	 */
	public void acknowledge(BackendTest.Message m) {
		int packet = m.packet;
		Iterator<BackendTest.Message> i=pendingMessages.iterator();
		while (i.hasNext()) {
			BackendTest.Message next = i.next();
			if (next.packet==packet) {
				i.remove();
				break;
			}
		}
	}

	@Override
	public void run() {
		PacketConnection con=null;
		pendingMessages=new Array<BackendTest.Message>();
		try {
			// The lobby only picks a server: enterRoom returns its info or null, and the finally
			// block closes the lobby whether or not a connection resulted.
			connection=new LobbyConnection("Europe", "YOUR_APP_ID", "YOUR_APP_SECRET");
			connection.identify("YOUR_APP_ID", false);
			ServerInfo server=connection.enterRoom(1, 1, 1);
			if (server != null) {
				con=server.connect("testplayer", 1024);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection!=null) {
				try {
					connection.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (NullPointerException ex) {
					//no lobby socket was opened
				}
			}
		}
		// With no server connection the session ends at once and both flags return to the idle
		// state.
		if (con==null) {
			running =false;
			idle=true;
			return;
		}
		// Hands the connection to the game's async runner, then waits 2 seconds before the first
		// send.
		BaseGame.runAsync(con);
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		BackendTest.Message message=new BackendTest.Message();
		message.command=BackendTest.Command.ping;
		message.data="";
		//register if no user yet
		boolean register;
		// A stored non-zero id means the user already exists, so the first message is load with
		// that id; a missing or zero id makes it register carrying the platform version.
		synchronized(store) {
			long id;
			if (store.hasAttributes() && (id=Long.parseLong(store.getString("id", "0")))!=0) {
				message.command=BackendTest.Command.load;
				message.data=Long.toString(id);
				register=false;
			} else {
				register=true;
			}
		}
		if (register) {
			message.command=BackendTest.Command.register;
			message.data=BaseGame.getInstance().platform.getVersion();
		}
		sendMessage(message, con);
		if(BaseGame.debug) {
			System.out.println("connection received");
		}
		int pendingLoops=0;
		// Each pass drains incoming messages, resends stale ones, sleeps 30 ms, then drives pings,
		// with at most one ping in flight and at most 10 in total.
		while(running && con!=null) {
			while(con.hasMessages()) {
				Message2 message2=con.take();
				try {
					BackendTest.Message msg = (BackendTest.Message) ByteUtils.deserialize(message2.data,
							BackendTest.Message.class, BackendTest.Command.class, Enum.class);
					if(BaseGame.debug) {
						System.out.println(msg.command +" "+ msg.data+" "+msg.packet);
					}
					handleMessage(msg,con);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			resendPending(con);
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			//send a ping
			if (pingAttempts<10) {
				if (!pingPending) {
					pingAttempts++;
					BackendTest.Message ping=new BackendTest.Message();
					ping.command=BackendTest.Command.ping;
					ping.data=Long.toString(System.currentTimeMillis());
					sendMessage(ping, con);
					pingPending=true;
					pendingLoops=0;
				} else if (++pendingLoops>500) { //about 15 seconds
					running=false;
				}
			} else {
				// After the tenth ping, every pass sets timedOut and bumps pingAttempts; the test
				// goes out once, and the session ends when pingAttempts passes 500, about 490
				// passes later.
				timedOut=true;
				pingAttempts++;
			}
			if (timedOut && !testSent) {
				testSent=true;
				sendTest(con);
			}
			if (pingAttempts>500) { //about 15 seconds
				running=false;
			}
		}
		if(BaseGame.debug) {
			System.out.println("connection closed");

		}
		con.stop();
		idle=true;
	}

	private void sendTest(PacketConnection con) {
		BackendTest.Message test=new BackendTest.Message();
		test.command=BackendTest.Command.test;
		test.data="";
		sendMessage(test, con);
	}

	/**
	 * Restamps each resent message, so an unacknowledged one repeats roughly once a second until
	 * acked or the session ends.
	 */
	private void resendPending(PacketConnection con) {
		long now=System.currentTimeMillis();
		Iterator<BackendTest.Message> iter = pendingMessages.iterator();
		while (iter.hasNext()) {
			BackendTest.Message next = iter.next();
			if (now-next.sentAt > 1000) {
				next.sentAt=now;
				//send again
				try {
					if(BaseGame.debug) {
						System.out.println("sending pacekt again: "+next.packet+" "+next.command +" "+next.data);
					}
					con.send(ByteUtils.serialize(next));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A register reply carries the new id, which is stored, saved and pushed back; ping and test
	 * replies are measured, ack clears the pending entry, and other commands are ignored.
	 */
	private void handleMessage(BackendTest.Message message, PacketConnection con) {
		switch (message.command) {
		case register:
			//set as registered now.
			synchronized (store) {
				store.setString("id", message.data);
				SecureXmlFile.save("test", store);
				sendSave(con);
			}
			break;
		case ping:
			handlePing(message,con);
			break;
		case test:
			handleTestResult(message,con);
			break;
		case ack:
			acknowledge(message);
			break;
		default:
			break;
		}
	}

	/**
	 * The reply echoes the send time, so a ping sent at 1000 and received at 1045 adds 45 ms; a
	 * non-numeric payload is skipped and leaves pingPending set.
	 */
	private void handlePing(BackendTest.Message message,PacketConnection con) {
		try {
			long time=Long.parseLong(message.data);
			long latency=System.currentTimeMillis()-time;
			pingPending=false;
			totalLatency+=latency;
			if(BaseGame.debug) {
				System.out.println("ping :"+latency);
			}
		} catch (Exception e) {
			//no biggie
		}
	}

	/**
	 * The reply is XML whose id attribute must equal the stored id; the defaults 0 and 1 differ,
	 * so a missing id on either side counts as a fail.
	 */
	private void handleTestResult(BackendTest.Message message,PacketConnection con) {
		synchronized (store) {
			try {
				XmlNode test=FastXMLReader.parse(message.data);
				long actual=test!=null?test.getLong("id", 0l):0l;
				long expected=store.getLong("id", 1l);
				if (actual==expected) {
					int succ=store.getInt("success", 0);
					store.setValue("success", succ+1);
				} else {
					int succ=store.getInt("fails", 0);
					store.setValue("fails", succ+1);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			sendSave(con);
		}
	}

	private void sendSave(PacketConnection con) {
		// Divides the summed latency by the 10-ping limit, so ten replies totalling 500 ms store
		// 50.
		store.setValue("ping", (int)(totalLatency/10));
		BackendTest.Message store1=new BackendTest.Message();
		store1.command=BackendTest.Command.put;
		store1.data=store.toString();
		sendMessage(store1, con);
		SecureXmlFile.save("test", store);
	}

	public enum Command {
		register, close, ping, test, put, load, ack;
	}

	public static class Message implements Serializable {
		private static final long serialVersionUID = -3858872944283652676L;
		public BackendTest.Command command;
		public String data;
		/**
		 * Matched against pending messages when an ack comes back.
		 */
		public int packet;
		/**
		 * Transient, so the send time stays local and is not serialized.
		 */
		public transient long sentAt;
	}
}
