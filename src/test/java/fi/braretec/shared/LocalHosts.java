package fi.braretec.shared;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Keeps a test's network traffic on this machine. The game's fixed https hosts are reached through
 * the JVM's proxy setting, pointed at a local socket that records each CONNECT target: no name is
 * looked up and nothing leaves the machine. It hangs up on every host (the telemetry host can't be
 * reached), except api.example once a test serves it: then it answers as that host, over TLS with
 * a certificate made for the test. The monitor service of fi.braretec.shared (the setting
 * MonitorClient.server) can be pointed at a local HTTP server.
 */
public final class LocalHosts {
    /** The targets ("host:port") of the https connections made since refuseHttps. */
    public static final List<String> httpsTargets = new CopyOnWriteArrayList<>();
    /** The requests ("path?body") api.example got since it was served. */
    public static final List<String> apiRequests = new CopyOnWriteArrayList<>();

    private static volatile BiFunction<String, String, String> apiAnswer;
    private static SSLContext tls;
    private static ServerSocket proxy;

    private LocalHosts() {
    }

    /** Routes every https connection to the local proxy, which hangs up on every host. */
    public static synchronized void refuseHttps() {
        httpsTargets.clear();
        apiAnswer = null;
        if (proxy == null) {
            try {
                proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = proxy.accept();
                        Thread c = new Thread(() -> tunnel(s), "https-host");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "https-proxy");
            t.setDaemon(true);
            t.start();
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", Integer.toString(proxy.getLocalPort()));
    }

    /**
     * Serves api.example: each request ("path", "body") gets the answer "CODE body" that answer
     * gives. The game's https connections then trust the test's certificate.
     */
    public static synchronized void serveApiExample(BiFunction<String, String, String> answer) {
        refuseHttps();
        apiRequests.clear();
        if (tls == null) {
            tls = selfSigned("api.example");
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        apiAnswer = answer;
    }

    private static void tunnel(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            String connect = readLine(in);
            while (!readLine(in).isEmpty()) {
                // proxy headers
            }
            String target = connect.split(" ")[1];
            httpsTargets.add(target);
            BiFunction<String, String, String> answer = apiAnswer;
            if (answer == null || !target.equals("api.example:443")) {
                return;
            }
            OutputStream out = socket.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            try (SSLSocket host = (SSLSocket) tls.getSocketFactory().createSocket(socket, "api.example", 443, false)) {
                host.setUseClientMode(false);
                InputStream hin = host.getInputStream();
                String path = readLine(hin).split(" ")[1];
                int length = 0;
                for (String h = readLine(hin); !h.isEmpty(); h = readLine(hin)) {
                    if (h.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(h.substring(15).trim());
                    }
                }
                String body = new String(hin.readNBytes(length), StandardCharsets.ISO_8859_1);
                apiRequests.add(path + "?" + body);
                String reply = answer.apply(path, body);
                int space = reply.indexOf(' ');
                byte[] content = (space < 0 ? "" : reply.substring(space + 1)).getBytes(StandardCharsets.UTF_8);
                OutputStream hout = host.getOutputStream();
                hout.write(("HTTP/1.1 " + (space < 0 ? reply : reply.substring(0, space)) + " X\r\nContent-Length: "
                    + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                hout.write(content);
                hout.flush();
            }
        } catch (Exception e) {
            // the client went away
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

    /** A TLS context with a key and certificate for the host made by keytool, trusting only it. */
    private static SSLContext selfSigned(String host) {
        try {
            File store = File.createTempFile("localhosts", ".p12");
            store.delete();
            store.deleteOnExit();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "EC", "-alias", "host", "-dname", "CN=" + host, "-ext", "san=dns:" + host,
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "localhosts")
                .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                keys.load(in, "localhosts".toCharArray());
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, "localhosts".toCharArray());
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A local stand-in of the monitor service: records "path?body" of each POST, answers code. */
    public static final class Monitor implements AutoCloseable {
        public final List<String> requests = new CopyOnWriteArrayList<>();
        public volatile int code = 200;
        private final HttpServer server;
        private final String previous = MonitorClient.server;

        public Monitor() throws IOException {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                try (InputStream in = exchange.getRequestBody()) {
                    requests.add(exchange.getRequestURI().getPath() + "?" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (code == 200) {
                        out.write(body);
                    }
                }
            });
            server.start();
            MonitorClient.server = "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/monitor/";
        }

        @Override
        public void close() {
            MonitorClient.server = previous;
            server.stop(0);
        }
    }
}
