package fi.braretec.shared;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Backend;

/**
 * Keeps a test's network traffic on this machine. The game's fixed https hosts are reached through
 * the JVM's proxy setting: refuseHttps points it at a local socket that records each CONNECT
 * target and hangs up (no backend can be reached), serveBackend at the backend stand-in of
 * stubs/backend. No name is looked up and nothing leaves the machine.
 */
public final class LocalHosts {
    /** The targets ("host:port") of the https connections made since refuseHttps. */
    public static final List<String> httpsTargets = new CopyOnWriteArrayList<>();

    private static ServerSocket proxy;

    private LocalHosts() {
    }

    /** Routes every https connection to the local proxy, which hangs up on every host. */
    public static synchronized void refuseHttps() {
        httpsTargets.clear();
        if (proxy == null) {
            try {
                proxy = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(() -> {
                while (true) {
                    try (Socket s = proxy.accept()) {
                        InputStream in = s.getInputStream();
                        String connect = readLine(in);
                        httpsTargets.add(connect.split(" ")[1]);
                    } catch (IOException e) {
                        if (proxy.isClosed()) {
                            return;
                        }
                    }
                }
            }, "https-proxy");
            t.setDaemon(true);
            t.start();
        }
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", Integer.toString(proxy.getLocalPort()));
    }

    /**
     * Starts a fresh backend stand-in on its data files in stubs/backend/data, with its reports in
     * a new temporary folder, and routes https to it.
     */
    public static Backend serveBackend() {
        try {
            return Backend.start(Paths.get("stubs/backend/data"), Files.createTempDirectory("backend"), System.out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
