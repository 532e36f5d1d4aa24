package com.evtatra.server;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for every backend host the app names: one HTTP/1.1 server on this machine, reached
 * through the JVM's proxy setting (http.proxyHost/http.proxyPort, set by {@link #start()}), so
 * requests arrive with absolute URLs and are dispatched on host (without port) and path. The
 * request line is taken as it comes: the app puts raw JSON into some URLs, which stricter servers
 * refuse. A path with no route answers 404; a route that throws answers 500.
 * <p>
 * Each area adds its paths in its own class, and one line in {@link #install()}:
 * <pre>
 * final class LiveRoutes {
 *     static void install(StubServer s) {
 *         s.route("live.example/live_activity/wifilive/api/wifi.php", request -&gt;
 *                 StubServer.Response.json(s.store.table("rooms").values()));
 *     }
 * }
 * </pre>
 * Answers are computed from {@link #store} (in memory, shared by all routes) and from the data
 * files under stubs/server/data ({@link #data(String)}).
 */
public final class StubServer {
    private static final Gson GSON = new Gson();

    /** One request as a route sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return query.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The query and a form-encoded body, merged. */
        public Map<String, String> form() {
            Map<String, String> all = new LinkedHashMap<>(query);
            all.putAll(parseQuery(bodyText()));
            return all;
        }
    }

    /** One answer. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        /** The object as JSON (Gson). */
        public static Response json(Object value) {
            return json(GSON.toJson(value));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** Adds a response header, such as Content-Range. */
        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Answers the requests of one host and path. */
    public interface Route {
        Response handle(Request request) throws IOException;
    }

    /** What the routes store between requests: named tables of key to value. */
    public static final class Store {
        private final Map<String, Map<String, Object>> tables = new ConcurrentHashMap<>();

        public <V> Map<String, V> table(String name) {
            @SuppressWarnings("unchecked")
            Map<String, V> table = (Map<String, V>) tables.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
            return table;
        }
    }

    private static StubServer running;

    public final Store store = new Store();
    private final ServerSocket socket;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        install();
        Thread acceptor = new Thread(this::accept, "StubServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Every area's routes. */
    private void install() {
        LiveRoutes.install(this);
        RoomRoutes.install(this);
        SdkRoutes.install(this);
        CoinsRoutes.install(this);
        AdvertRoutes.install(this);
        ToolsRoutes.install(this);
        MyRoutes.install(this);
    }

    /** Adds the route for a host (without port) and path, such as "live.example/api/x.php". */
    public void route(String hostAndPath, Route route) {
        routes.put(hostAndPath, route);
    }

    /** Starts the server once and points the JVM's HTTP proxy setting at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        return running;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** A data file shipped under stubs/server/data (the build runs in the project's root). */
    public static byte[] data(String name) throws IOException {
        return Files.readAllBytes(new File("stubs/server/data", name).toPath());
    }

    /** A data file's lines, trimmed, without blank lines and "#" comment lines. */
    public static List<String> lines(String name) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : new String(data(name), StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private void accept() {
        while (true) {
            try {
                final Socket connection = socket.accept();
                Thread worker = new Thread(() -> serve(connection), "StubServer-" + connection.getPort());
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request per connection: the answer says Connection: close. */
    private void serve(Socket connection) {
        try (Socket c = connection) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String line = readLine(in);
            int first = line.indexOf(' ');
            int last = line.lastIndexOf(' ');
            if (first < 0 || last <= first) {
                return;
            }
            String method = line.substring(0, first);
            String target = line.substring(first + 1, last);
            Map<String, String> headers = new LinkedHashMap<>();
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
            }
            String length = headers.get("content-length");
            byte[] body = length == null ? new byte[0] : readFully(in, Integer.parseInt(length));
            Response response = dispatch(method, target, headers, body);
            write(c.getOutputStream(), response, !"HEAD".equals(method));
        } catch (IOException e) {
            // the client went away
        }
    }

    private Response dispatch(String method, String target, Map<String, String> headers, byte[] body) {
        String host = headers.get("host");
        if (target.startsWith("http://")) {
            int slash = target.indexOf('/', 7);
            int question = target.indexOf('?', 7);
            int end = slash < 0 ? (question < 0 ? target.length() : question)
                    : (question < 0 ? slash : Math.min(slash, question));
            host = target.substring(7, end);
            target = target.substring(end);
        }
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        int question = target.indexOf('?');
        String path = question < 0 ? target : target.substring(0, question);
        path = path.isEmpty() ? "/" : path;
        String rawQuery = question < 0 ? null : target.substring(question + 1);
        Route route = routes.get(host + path);
        if (route == null) {
            return Response.text(404, "no route " + host + path);
        }
        try {
            return route.handle(new Request(method, path, parseQuery(rawQuery), headers, body));
        } catch (RuntimeException | IOException e) {
            return Response.text(500, String.valueOf(e));
        }
    }

    private static void write(OutputStream out, Response response, boolean withBody) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status)
                .append(response.status < 400 ? " OK" : " Error").append("\r\n")
                .append("Content-Type: ").append(response.contentType).append("\r\n")
                .append("Content-Length: ").append(response.body.length).append("\r\n")
                .append("Connection: close\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (withBody) {
            out.write(response.body);
        }
        out.flush();
    }

    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    /** A line up to CRLF (or LF), read as UTF-8; "" at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] body = new byte[length];
        for (int read = 0, n; read < length; read += n) {
            if ((n = in.read(body, read, length - read)) < 0) {
                throw new IOException("body cut short");
            }
        }
        return body;
    }
}
