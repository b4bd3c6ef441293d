/*
 * Stand-in for the app's web API (ApiUrls, https://portal.example/...), which can't be had here:
 * a small working server on this machine (the JDK's HTTP and HTTPS servers, state in memory). The
 * app keeps its addresses; start() points the JVM's proxy settings at this server, so every request
 * for portal.example reaches it: plain requests directly, HTTPS ones through a CONNECT tunnel to the
 * HTTPS server, whose certificate for portal.example is made for each run and trusted by this JVM.
 * The API (api.php) answers over HTTPS alone.
 * Each area registers its endpoints (AccountApi, ...).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class ApiServer {

    /** Where the app's addresses point; the proxy setting routes this host here. */
    public static final String BASE = "https://portal.example/";

    /** One endpoint under api.php/: the form fields in, the JSON reply out. */
    public interface Endpoint {
        String handle(Map<String, String> form) throws Exception;
    }

    /** An endpoint that needs a session: the token's account and the form in, the JSON reply out. */
    public interface SignedInEndpoint {
        String handle(Account account, Map<String, String> form) throws Exception;
    }

    /** Anything else the server serves (images, pages): the path and query in, the body out. */
    public interface Page {
        byte[] serve(String path, Map<String, String> query) throws Exception;
    }

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Page> pages = new ConcurrentHashMap<>();
    private final Map<String, String> pageTypes = new ConcurrentHashMap<>();

    /** The app version the server calls newest, and the oldest it still accepts (version_code). */
    public volatile int latestVersion = 1;
    public volatile int minimumVersion = 1;

    /** Accounts and sessions, shared by every area. */
    public final Accounts accounts = new Accounts();
    /** The SMS the server would send (to, text), oldest first. */
    public final List<String[]> sentSms = Collections.synchronizedList(new ArrayList<String[]>());
    /** Every api.php call received (name, form), oldest first. */
    public final List<Map.Entry<String, Map<String, String>>> calls = Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, String>>>());

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        SSLContext tls = tls();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::dispatch);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** A key and certificate for portal.example made by the JDK's keytool, trusted by this JVM alone. */
    private static SSLContext tls() throws IOException {
        try {
            File store = File.createTempFile("stub-tls", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "portal", "-keyalg", "RSA", "-dname", "CN=portal.example", "-ext", "san=dns:portal.example",
                    "-validity", "30", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stubtls")
                    .redirectErrorStream(true).start();
            readAll(keytool.getInputStream());
            if (keytool.waitFor() != 0) throw new IOException("keytool could not make the stub's certificate");
            char[] password = "stubtls".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return tls;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Answers CONNECT on the tunnel's port, then carries the bytes both ways to the HTTPS server. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> {
                    try (Socket c = client; Socket origin = new Socket("127.0.0.1", https.getAddress().getPort())) {
                        InputStream in = c.getInputStream();
                        // The CONNECT request's head, up to its empty line; it always names portal.example.
                        for (int last = 0, b; (b = in.read()) != -1 && !(b == '\n' && last == '\n'); ) {
                            if (b != '\r') last = b;
                        }
                        c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        Thread up = daemon(() -> pump(in, origin));
                        pump(origin.getInputStream(), c);
                        up.join();
                    } catch (Exception ignored) {
                        // the client or the server closed the connection
                    }
                });
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void pump(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed the connection
        }
    }

    private static Thread daemon(Runnable work) {
        Thread thread = new Thread(work, "stub-tls-tunnel");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** Starts a server with every area's endpoints and points the JVM's HTTP proxy at it. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        AccountApi.register(server);
        MoneyApi.register(server);
        HomeApi.register(server);
        ServicesApi.register(server);
        server.http.start();
        server.https.start();
        daemon(server::acceptTunnels);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnel.getLocalPort()));
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() throws IOException {
        http.stop(0);
        https.stop(0);
        tunnel.close();
    }

    public void api(String name, Endpoint endpoint) {
        endpoints.put("/api.php/" + name, endpoint);
    }

    /** An endpoint for a signed-in user: the form's token gives the account, else the session has expired. */
    public void signedIn(String name, SignedInEndpoint endpoint) {
        api(name, form -> {
            Account account = accounts.byToken(form.get("token"));
            return account == null ? expired() : endpoint.handle(account, form);
        });
    }

    /** Serves a path (and everything below it) with the given content type. */
    public void page(String path, String contentType, Page page) {
        pages.put(path, page);
        pageTypes.put(path, contentType);
    }

    /** The SMS last sent to a number, or null. */
    public String lastSmsTo(String phone) {
        synchronized (sentSms) {
            for (int i = sentSms.size() - 1; i >= 0; i--) {
                if (sentSms.get(i)[0].equals(phone)) return sentSms.get(i)[1];
            }
        }
        return null;
    }

    public static String reply(String errorCode, String message, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", errorCode);
            json.put("message", message);
            json.put("data", data == null ? JSONObject.NULL : data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static String ok(String message, Object data) {
        return reply("000000", message, data);
    }

    public static String expired() {
        return reply("000006", "Your session has expired, please log in again", null);
    }

    /** A plain generated image of one colour, in the given format (png, jpg). */
    public static byte[] image(int width, int height, java.awt.Color color, String format) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            // The API answers over HTTPS alone, so a call the app sends in plain text is not found.
            Endpoint endpoint = exchange instanceof HttpsExchange ? endpoints.get(path) : null;
            if (endpoint != null) {
                Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                form.putAll(parse(uri.getRawQuery()));
                calls.add(new java.util.AbstractMap.SimpleImmutableEntry<>(path.substring("/api.php/".length()), form));
                body = endpoint.handle(form).getBytes(StandardCharsets.UTF_8);
            } else {
                String key = null;
                for (String p : pages.keySet()) {
                    if (path.startsWith(p) && (key == null || p.length() > key.length())) key = p;
                }
                byte[] served = key == null ? null : pages.get(key).serve(path, parse(uri.getRawQuery()));
                if (served == null) {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                } else {
                    body = served;
                    type = pageTypes.get(key);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return form;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The accounts the server keeps, and the sessions open on them. */
    public static final class Accounts {
        private final Map<String, Account> byPhone = new ConcurrentHashMap<>();
        private final Map<String, Account> byToken = new ConcurrentHashMap<>();

        public Account create(String phone, String password, String firstName, String lastName, boolean verified) {
            Account account = new Account(phone, password, firstName, lastName);
            account.verified = verified;
            byPhone.put(phone, account);
            return account;
        }

        public Account get(String phone) {
            return phone == null ? null : byPhone.get(phone);
        }

        /** The account a token was issued for, or null for a token the server does not know. */
        public Account byToken(String token) {
            return token == null ? null : byToken.get(token);
        }

        /** Opens a session and returns its access token. */
        public String openSession(Account account) {
            String token = java.util.UUID.randomUUID().toString();
            byToken.put(token, account);
            return token;
        }

        public void endSession(String token) {
            if (token != null) byToken.remove(token);
        }
    }

    public static final class Account {
        public final String phone;
        public String password;
        public String firstName;
        public String lastName;
        public boolean verified;
        /** Per-area state (balances, favourites on the server, plans ...), by name. */
        public final Map<String, Object> data = new HashMap<>();

        Account(String phone, String password, String firstName, String lastName) {
            this.phone = phone;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }
}
