/*
 * Stand-in (tests and the start command only) for the game's backend, which can't be had: it plays
 * the hosts api.example (auth tokens, the monitor services: promo codes, remote settings, push
 * registrations, and the images the settings link to) and telemetry.example (crash reports, user
 * metrics, purchase verification) on this machine. Its data are the files of stubs/backend/data:
 * backend.properties (the clients and their secrets, the token lifetime), settings.txt (the remote
 * settings), promocodes.txt (the promo codes) and images/. Reports and push records are written to
 * the reports folder it is given. route() points this JVM's https connections at it: the https
 * proxy setting names its front on localhost, which tunnels the two hosts to its TLS server and
 * hangs up on every other host, and the default TLS context trusts its own certificate.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Backend implements AutoCloseable {
    private static final String API = "api.example";
    private static final String TELEMETRY = "telemetry.example";
    private static SSLContext tls;
    private static volatile Backend current;

    /** The stand-in's own settings (backend.properties); read at start. */
    public final Properties settings = new Properties();
    /** The push requests it got, "register t=...", "unregister t=...", "message m=...". */
    public final List<String> pushRecords = new CopyOnWriteArrayList<>();
    public final Path reports;
    private final Path data;
    private final PrintStream log;
    private final HttpsServer server;
    private final ServerSocket front;
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> redeemedBy = new ConcurrentHashMap<>();
    private final AtomicInteger reportCount = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    private Backend(Path data, Path reports, PrintStream log) throws IOException {
        this.data = data;
        this.reports = reports;
        this.log = log;
        try (InputStream in = Files.newInputStream(data.resolve("backend.properties"))) {
            settings.load(in);
        }
        Files.createDirectories(reports.resolve("crash"));
        Files.createDirectories(reports.resolve("usermetrics"));
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context()));
        server.createContext("/", this::handle);
        server.start();
        front = new ServerSocket();
        front.bind(new InetSocketAddress("localhost", 0));
        Thread t = new Thread(this::accept, "backend-front");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts a stand-in on data (the folder of its files), writing to reports, and points this
     * JVM's https connections at it; a stand-in started before is stopped.
     */
    public static synchronized Backend start(Path data, Path reports, PrintStream log) throws IOException {
        if (current != null) {
            current.close();
        }
        current = new Backend(data, reports, log);
        current.route();
        return current;
    }

    /** The https proxy setting names the front, and https trusts the stand-in's certificate. */
    public void route() {
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", Integer.toString(front.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(context().getSocketFactory());
    }

    @Override
    public void close() {
        server.stop(0);
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** The front: answers CONNECT for the two hosts with a tunnel to the TLS server. */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                Thread c = new Thread(() -> tunnel(s), "backend-tunnel");
                c.setDaemon(true);
                c.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            String connect = readLine(in);
            while (!readLine(in).isEmpty()) {
                // proxy headers
            }
            String target = connect.split(" ")[1];
            if (!target.equals(API + ":443") && !target.equals(TELEMETRY + ":443")) {
                log.println("[backend] refused a connection to " + target);
                return;
            }
            try (Socket host = new Socket("localhost", server.getAddress().getPort())) {
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread back = new Thread(() -> pipe(host, s), "backend-tunnel-back");
                back.setDaemon(true);
                back.start();
                pipe(s, host);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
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

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        int code = 404;
        byte[] reply = new byte[0];
        try {
            if (API.equals(host) && path.equals("/rest/auth/newToken")) {
                code = 200;
                reply = bytes(newToken(fields(body)));
            } else if (API.equals(host) && path.startsWith("/rest/monitor/")) {
                Map<String, String> f = fields(body);
                String[] token = tokens.get(String.valueOf(f.get("token")));
                if (token == null || !token[0].equals(f.get("client")) || Long.parseLong(token[1]) < System.currentTimeMillis()) {
                    // what the clients read as an invalid token: they fetch a new one
                    code = 113;
                } else {
                    String answer = monitor(path.substring("/rest/monitor/".length()), f);
                    if (answer != null) {
                        code = 200;
                        reply = bytes(answer);
                    }
                }
            } else if (API.equals(host) && path.startsWith("/images/") && !path.contains("..")) {
                Path image = data.resolve("images").resolve(path.substring("/images/".length()));
                if (Files.isRegularFile(image)) {
                    code = 200;
                    reply = Files.readAllBytes(image);
                }
            } else if (TELEMETRY.equals(host) && (path.startsWith("/rest/crash/") || path.startsWith("/rest/usermetrics/"))) {
                String kind = path.startsWith("/rest/crash/") ? "crash" : "usermetrics";
                String name = path.substring(("/rest/" + kind + "/").length()).replaceAll("[^A-Za-z0-9._-]", "_");
                Path file = reports.resolve(kind).resolve(reportCount.incrementAndGet() + "-" + name + ".xml");
                // the report is the data field; the key before it is not kept
                int at = body.indexOf("&data=");
                Path part = Files.write(reports.resolve(file.getFileName() + ".part"),
                    (at < 0 ? "" : body.substring(at + 6)).getBytes(StandardCharsets.ISO_8859_1));
                Files.move(part, file, StandardCopyOption.ATOMIC_MOVE);
                code = 200;
                reply = bytes("ok");
                log.println("[backend] stored " + file);
            } else if (TELEMETRY.equals(host) && path.startsWith("/rest/verify/google/")) {
                // like the billing stand-in, no purchase is ever confirmed
                code = 200;
                reply = bytes("refused");
            }
        } catch (Exception e) {
            code = 500;
            reply = new byte[0];
        }
        log.println("[backend] " + exchange.getRequestMethod() + " " + host + path + " -> " + code
            + (path.startsWith("/images/") ? " (" + reply.length + " bytes)" : reply.length > 80
            ? " " + new String(reply, 0, 77, StandardCharsets.UTF_8) + "..." : " " + new String(reply, StandardCharsets.UTF_8)));
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** A token for a client whose HMAC of key + data checks with one of its secrets. */
    private String newToken(Map<String, String> f) throws Exception {
        String key = f.get("key");
        String secrets = key == null ? null : settings.getProperty("client." + key);
        if (secrets == null || f.get("data") == null || f.get("hmac") == null) {
            return "Error";
        }
        for (String secret : secrets.split(",")) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.trim().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((key + f.get("data")).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            if (hex.toString().equals(f.get("hmac"))) {
                byte[] value = new byte[16];
                random.nextBytes(value);
                StringBuilder token = new StringBuilder();
                for (byte b : value) {
                    token.append(String.format("%02x", b & 0xff));
                }
                int seconds = Integer.parseInt(settings.getProperty("token.seconds", "3600"));
                tokens.put(token.toString(), new String[] {key, Long.toString(System.currentTimeMillis() + seconds * 1000L)});
                return "Ok," + token + "," + seconds;
            }
        }
        return "Error";
    }

    /** The answer of a monitor service, or null for a service it doesn't know. */
    private String monitor(String service, Map<String, String> f) throws IOException {
        switch (service) {
            case "service/promocode":
                return promoCode(f);
            case "service/settings":
                StringBuilder out = new StringBuilder();
                Path file = data.resolve("settings.txt");
                long stamp = Files.getLastModifiedTime(file).toMillis();
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (line.startsWith("#") || eq < 0) {
                        continue;
                    }
                    out.append(out.length() == 0 ? "" : ";").append(line.substring(0, eq).trim()).append(',').append(stamp)
                        .append(',').append(hex(line.substring(eq + 1).trim().getBytes(StandardCharsets.UTF_8)));
                }
                return out.toString();
            case "service/gcm/register":
            case "service/gcm/unregister":
                return push(service.substring("service/gcm/".length()) + " t=" + f.get("t"));
            case "service/gcm/message":
                return push("message m=" + f.get("m"));
            default:
                return null;
        }
    }

    private String push(String record) throws IOException {
        pushRecords.add(record);
        Files.write(reports.resolve("push.txt"), (record + "\n").getBytes(StandardCharsets.UTF_8),
            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return "ok";
    }

    /**
     * A code of promocodes.txt: not started before its start date, ended after its end date;
     * a token that redeemed it already gets "redeemed", and once it has been redeemed as many
     * times as it may be, "toomany"; else it is redeemed: its value and the uses left.
     */
    private synchronized String promoCode(Map<String, String> f) throws IOException {
        String hc = String.valueOf(f.get("hc"));
        byte[] raw = new byte[hc.length() / 2];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) Integer.parseInt(hc.substring(2 * i, 2 * i + 2), 16);
        }
        String code = new String(raw, StandardCharsets.UTF_8);
        for (String line : Files.readAllLines(data.resolve("promocodes.txt"), StandardCharsets.UTF_8)) {
            String[] c = line.trim().split("\\s+");
            if (line.startsWith("#") || c.length < 5 || !c[0].equals(code)) {
                continue;
            }
            LocalDate today = LocalDate.now();
            int uses = Integer.parseInt(c[4]);
            Set<String> by = redeemedBy.computeIfAbsent(code, k -> new HashSet<>());
            if (today.isBefore(LocalDate.parse(c[2]))) {
                return "not started";
            } else if (today.isAfter(LocalDate.parse(c[3]))) {
                return "ended";
            } else if (by.contains(f.get("token"))) {
                return "redeemed";
            } else if (by.size() >= uses) {
                return "toomany," + uses;
            }
            by.add(f.get("token"));
            return "valid," + c[1] + "," + (uses - by.size());
        }
        return "notfound";
    }

    private static Map<String, String> fields(String body) {
        Map<String, String> f = new ConcurrentHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return f;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** A key and certificate for both hosts, made once by the JDK's keytool; trusts only it. */
    private static synchronized SSLContext context() {
        if (tls != null) {
            return tls;
        }
        try {
            File store = File.createTempFile("backend", ".p12");
            store.delete();
            store.deleteOnExit();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "EC", "-alias", "host", "-dname", "CN=" + API, "-ext", "san=dns:" + API + ",dns:" + TELEMETRY,
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "backend")
                .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                keys.load(in, "backend".toCharArray());
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, "backend".toCharArray());
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            tls = c;
            return c;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
