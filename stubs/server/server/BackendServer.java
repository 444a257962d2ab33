// Back-end stand-in: the app's API gateways, sign-in and HR services as one small in-memory HTTP server.
package server;

import app.crypto.AesEcbCipher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Routes are matched on the end of the request path, so every gateway host and prefix
 * ("/Covid-19-PROD/...", "/YOUR_TENANT_ID/...") reaches the same handler. One handler class per area
 * registers its routes in {@link #BackendServer(int)}. Requests run one at a time, so the state needs no locks.
 */
public class BackendServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request; handlers read it and answer through {@link #send}. */
    public static final class Req {
        public final HttpExchange ex;
        public final String method, path, body;
        private JsonObject json;
        boolean answered;

        Req(HttpExchange ex, String body) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.body = body;
        }

        public String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? null : v.trim();
        }

        /** The body as a JSON object (empty when absent or not an object). */
        public JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(body);
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** A string member of the JSON body, or null. */
        public String field(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The body as url-encoded form fields. */
        public Map<String, String> form() {
            Map<String, String> m = new HashMap<>();
            for (String kv : body.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            return m;
        }

        public void send(int code, JsonElement answer) {
            sendText(code, GSON.toJson(answer), "application/json; charset=utf-8");
        }

        public void sendText(int code, String text, String type) {
            if (answered) return;
            answered = true;
            try {
                byte[] b = text.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(b);
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void error(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            send(code, o);
        }
    }

    public interface Route {
        void handle(Req r) throws Exception;
    }

    private record Entry(String method, Route route) {
    }

    /** A sign-in session behind an x-auth-token. */
    static final class Session {
        final JsonObject user;
        final long issued = System.currentTimeMillis();

        Session(JsonObject user) {
            this.user = user;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Entry> routes = new LinkedHashMap<>();
    public final AesEcbCipher cipher = new AesEcbCipher();
    /** data.json as loaded; handlers keep their state in it (users, bookings, ...). */
    public final JsonObject data;
    final Map<String, Session> sessions = new HashMap<>();
    /** Sign-in (Graph) bearer tokens to the AD id they were issued for. */
    public final Map<String, String> bearerTokens = new HashMap<>();
    private final boolean log = Boolean.getBoolean("server.log");

    private BackendServer(int port) throws IOException {
        cipher.init();
        String file = System.getProperty("server.data", "stubs/server/data.json");
        data = JsonParser.parseString(Files.readString(Paths.get(file), StandardCharsets.UTF_8)).getAsJsonObject();
        SignInHandlers.register(this);
        DashboardHandlers.register(this);
        VisitorHandlers.register(this);
        VaccineHandlers.register(this);
        InfoHandlers.register(this);
        MeetingHandlers.register(this);
        DeskHandlers.register(this);
        DistancingHandlers.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new RuntimeException("back-end stand-in failed to start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        if (System.getProperty("server.log") == null) System.setProperty("server.log", "true");
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("back-end stand-in listening on " + s.url());
    }

    /**
     * Registers a route; {@code suffix} is the path's end, e.g. "user/login/login_user", where "{}" stands for one path
     * segment (an id). A suffix registered again for another method answers both.
     */
    public void on(String method, String suffix, Route route) {
        Entry old = routes.get(suffix);
        if (old == null || old.method.equalsIgnoreCase(method)) routes.put(suffix, new Entry(method, route));
        else routes.put(suffix, new Entry(old.method + "," + method, r -> (r.method.equalsIgnoreCase(method) ? route : old.route).handle(r)));
    }

    private static boolean ends(String path, String suffix) {
        return path.matches("(.*/)?" + Pattern.quote(suffix).replace("{}", "\\E[^/]+\\Q"));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Req r = new Req(ex, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String best = null;
        for (String suffix : routes.keySet()) {
            if (ends(r.path, suffix) && (best == null || suffix.length() > best.length())) best = suffix;
        }
        try {
            if (best == null) r.error(404, "no handler for " + r.path);
            else if (!("," + routes.get(best).method + ",").toUpperCase().contains("," + r.method.toUpperCase() + ",")) r.error(405, r.method + " not allowed on " + r.path);
            else routes.get(best).route.handle(r);
            if (!r.answered) r.error(500, "no answer");
        } catch (Exception e) {
            e.printStackTrace();
            r.error(500, String.valueOf(e));
        } finally {
            if (log) System.err.println("[server] " + r.method + " " + r.path + " " + (r.body.length() > 300 ? r.body.substring(0, 300) + "..." : r.body));
            ex.close();
        }
    }

    // ---- values -------------------------------------------------------------------------------------------

    /** Encrypts a value the app will pass to cipher.decrypt; null stays null. */
    public String enc(String plain) {
        return plain == null ? null : cipher.encrypt(plain);
    }

    /** Decrypts an incoming value; anything that is not our cipher text (plain values) comes back unchanged. */
    public String dec(String value) {
        if (value == null) return null;
        String v = value.trim();
        try {
            byte[] raw = Base64.getDecoder().decode(v);
            if (raw.length == 0 || raw.length % 16 != 0) return v;
        } catch (IllegalArgumentException e) {
            return v;
        }
        String d = cipher.decrypt(v);
        return d == null ? v : d;
    }

    /** Adds {@code key} with the encrypted value, leaving it out when the value is null. */
    public void putEnc(JsonObject o, String key, String plain) {
        if (plain != null) o.addProperty(key, enc(plain));
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A string member, or {@code def} when absent. */
    public static String get(JsonObject o, String key, String def) {
        String v = str(o, key);
        return v == null ? def : v;
    }

    public static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // ---- users and tokens ---------------------------------------------------------------------------------

    public List<JsonObject> users() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(data, "users")) list.add(e.getAsJsonObject());
        return list;
    }

    private static String digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    /** Finds a user by any id the app sends (encrypted or plain): AD id, e-mail, employee id, record id or phone. */
    public JsonObject findUser(String anyId) {
        String id = dec(anyId);
        if (id == null || id.isBlank()) return null;
        id = id.trim();
        for (JsonObject u : users()) {
            for (String k : new String[]{"ad_id", "email", "employee_id", "record_id"}) {
                if (id.equalsIgnoreCase(str(u, k))) return u;
            }
        }
        String d = digits(id);
        if (d.length() >= 7) {
            for (JsonObject u : users()) if (str(u, "phone") != null && d.equals(digits(str(u, "phone")))) return u;
        }
        return null;
    }

    public String issueToken(JsonObject user) {
        String token = "xat-" + UUID.randomUUID();
        sessions.put(token, new Session(user));
        return token;
    }

    /**
     * The session of a live token, or null; {@code allowExpired} lets a timed-out token be refreshed.
     * Tokens live {@code session.token_ttl_seconds} (0: for ever), or the user's own {@code token_ttl_seconds}.
     */
    Session session(String token, boolean allowExpired) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        long ttl = data.has("session") ? data.getAsJsonObject("session").get("token_ttl_seconds").getAsLong() : 0;
        if (s.user.has("token_ttl_seconds")) ttl = s.user.get("token_ttl_seconds").getAsLong();
        if (!allowExpired && ttl > 0 && System.currentTimeMillis() - s.issued > ttl * 1000) return null;
        return s;
    }

    /** The user behind the request's x-auth-token; answers 401 (the app's "session expired") and returns null if there is none. */
    public JsonObject authUser(Req r) {
        Session s = session(r.header("x-auth-token"), false);
        if (s == null) {
            r.error(401, "invalid or expired x-auth-token");
            return null;
        }
        return s.user;
    }

    public String invalidate(String token) {
        sessions.remove(token);
        return token;
    }

    /** The tenant (geography) for an IND/PHP code, encrypted or plain, or null. */
    public JsonObject tenant(String code) {
        String c = dec(code);
        if (c == null) return null;
        for (JsonElement e : array(data, "tenants")) {
            if (c.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        }
        return null;
    }
}
