// Stand-in for the app's backend, for local runs and tests: HTTP plumbing (routing, request
// parsing incl. multipart, JSON replies, /media/ files). Endpoints are in Api, data in Store.
package news.molo.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** In-process or stand-alone stub backend. Each started server has its own fresh data. */
public final class StubServer {
    static final String PREFIX = "/api/v4/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        Api.register(this, store);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port), seeded from seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stub server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base URL for the app's API client, e.g. http://127.0.0.1:8080/api/v4/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + PREFIX; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The in-memory data of this server (for tests: e.g. the last password-reset token). */
    public Store store() { return store; }

    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("stub.port", "8080"));
        StubServer s = start(port);
        System.out.println("[stub] backend stand-in listening, base URL " + s.baseUrl());
        System.out.println("[stub] seeded user: " + s.store.seedUserHint());
    }

    // ---- routing ----

    interface Handler { Object handle(Req r) throws Exception; }

    private record Route(String method, Pattern pattern, Handler handler) {}

    /** Registers a handler; path like "articles/{id}/" relative to /api/v4/. */
    void on(String method, String path, Handler h) {
        String rx = path.replaceAll("\\{[a-z_]+}", "([^/]+)").replaceAll("/$", "");
        routes.add(new Route(method, Pattern.compile(rx + "/?"), h));
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            Reply reply;
            try {
                synchronized (store) {
                    reply = dispatch(ex, path);
                }
            } catch (HttpError e) {
                reply = new Reply(e.status, e.body);
            } catch (Exception e) {
                e.printStackTrace();
                reply = new Reply(500, detail("server error: " + e));
            }
            send(ex, reply);
        }
    }

    private Reply dispatch(HttpExchange ex, String path) throws Exception {
        if (path.startsWith("/media/") && ex.getRequestMethod().equals("GET")) {
            Store.Media m = store.media.get(path.substring(7));
            if (m == null) throw new HttpError(404, "not found");
            return new Reply(200, m.bytes(), m.type());
        }
        if (!path.startsWith(PREFIX)) throw new HttpError(404, "not found");
        String rel = path.substring(PREFIX.length());
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(rel);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(ex.getRequestMethod())) continue;
            List<String> groups = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) groups.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
            Req r = new Req(ex, groups, ex.getRequestBody().readAllBytes(), this);
            Object out = rt.handler.handle(r);
            return out instanceof Reply rp ? rp : new Reply(200, out);
        }
        throw pathKnown ? new HttpError(405, "method not allowed") : new HttpError(404, "not found");
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        byte[] bytes;
        if (r.raw != null) {
            bytes = r.raw;
            ex.getResponseHeaders().set("Content-Type", r.type);
        } else if (r.body == null) {
            bytes = new byte[0];
        } else {
            bytes = GSON.toJson(r.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
        boolean empty = bytes.length == 0;
        ex.sendResponseHeaders(r.status, empty ? -1 : bytes.length);
        if (!empty) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    static JsonObject detail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", msg);
        return o;
    }

    // ---- request / reply types ----

    /** A reply: JSON body (or none), or raw bytes with a content type, or a redirect. */
    static final class Reply {
        final int status; final Object body; final byte[] raw; final String type; String location;
        Reply(int status, Object body) { this(status, body, null, null); }
        Reply(int status, byte[] raw, String type) { this(status, null, raw, type); }
        private Reply(int status, Object body, byte[] raw, String type) {
            this.status = status; this.body = body; this.raw = raw; this.type = type;
        }
        static Reply redirect(String url) { Reply r = new Reply(302, null); r.location = url; return r; }
    }

    /** An error reply; body is {"detail": msg} or a field map like {"title": ["This field is required."]}. */
    static final class HttpError extends RuntimeException {
        final int status; final JsonElement body;
        HttpError(int status, String msg) { super(msg); this.status = status; this.body = detail(msg); }
        HttpError(int status, JsonElement body) { super(body.toString()); this.status = status; this.body = body; }
        static HttpError field(String name, String msg) {
            JsonObject o = new JsonObject();
            com.google.gson.JsonArray a = new com.google.gson.JsonArray();
            a.add(msg);
            o.add(name, a);
            return new HttpError(400, o);
        }
    }

    /** One uploaded form field or file. */
    record Part(String name, String filename, String type, byte[] data) {
        /** Text value; Retrofit's Gson converter sends @Part String values JSON-quoted, so unquote them. */
        String text() {
            String s = new String(data, StandardCharsets.UTF_8).trim();
            if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
                try { return JsonParser.parseString(s).getAsString(); } catch (RuntimeException ignored) { }
            }
            return s;
        }
    }

    static final class Req {
        final HttpExchange ex; final List<String> pathArgs; final byte[] body; final StubServer server;
        final Map<String, String> query = new LinkedHashMap<>();

        Req(HttpExchange ex, List<String> pathArgs, byte[] body, StubServer server) {
            this.ex = ex; this.pathArgs = pathArgs; this.body = body; this.server = server;
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** Query parameter, null when absent or blank. */
        String q(String name) {
            String v = query.get(name);
            return v == null || v.isBlank() ? null : v.trim();
        }

        Integer qInt(String name) {
            String v = q(name);
            if (v == null) return null;
            try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw new HttpError(400, name + " must be a number"); }
        }

        /** Query flag: null when absent, else true/false ("true", "1", "True"). */
        Boolean qBool(String name) {
            String v = q(name);
            return v == null ? null : v.equalsIgnoreCase("true") || v.equals("1");
        }

        int id() {
            try { return Integer.parseInt(pathArgs.get(0)); } catch (NumberFormatException e) { throw new HttpError(404, "not found"); }
        }

        /** JSON body as an object; an empty body is an empty object, a non-object body is a 400. */
        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(s);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) { }
            throw new HttpError(400, "JSON object expected");
        }

        /** Form fields from multipart/form-data, urlencoded or JSON bodies, by name. */
        Map<String, Part> form() {
            String ct = header("Content-Type") == null ? "" : header("Content-Type");
            Map<String, Part> parts = new LinkedHashMap<>();
            if (ct.toLowerCase().startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
                if (!m.find()) throw new HttpError(400, "multipart boundary missing");
                for (Part p : multipart(body, m.group(1))) parts.put(p.name(), p);
            } else if (ct.toLowerCase().startsWith("application/json")) {
                json().entrySet().forEach(e -> parts.put(e.getKey(), new Part(e.getKey(), null, "text/plain",
                        (e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()).getBytes(StandardCharsets.UTF_8))));
            } else {
                Map<String, String> kv = new LinkedHashMap<>();
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), kv);
                kv.forEach((k, v) -> parts.put(k, new Part(k, null, "text/plain", v.getBytes(StandardCharsets.UTF_8))));
            }
            return parts;
        }
    }

    static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** Splits a multipart/form-data body into its parts (headers: Content-Disposition, Content-Type). */
    static List<Part> multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new HttpError(400, "malformed multipart body");
        while (true) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) throw new HttpError(400, "malformed multipart body");
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) throw new HttpError(400, "malformed multipart part");
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name"), filename = attr(head, "filename"), type = "text/plain";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (name != null) parts.add(new Part(name, filename, type, data));
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
