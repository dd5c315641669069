/*
 * Stand-in for the app's back-end servers, which cannot be had here: the static config host, the
 * app API (AppRestApi), the member-ID server (UnifyIdApi), the news recommendation service and the
 * web pages their URLs name. One origin serves them all (the app's setting `passport.server`
 * points every host the code names at it; the paths of the backends do not overlap).
 * Plain JDK com.sun.net.httpserver plus Gson. The state lives in memory, seeded from seed.json
 * beside this file, and every answer is computed from that state and the request.
 *
 * Alone:  java -cp <classes>:<gson.jar> server.StandInServer [port]   (port 0 = a free port)
 * Tests:  StandInServer s = StandInServer.start(0); ... s.url() ... s.store() ... s.stop();
 * More backends: a class server.XxxRoutes with static register(StandInServer) is found and called
 * at start (see registerMoreRoutes); it adds its handlers with route(method, pattern, handler).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Answers one request; returns a JsonElement (sent as JSON), a Reply, or null (204). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean prefix;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.prefix = pattern.endsWith("/**");
            String p = prefix ? pattern.substring(0, pattern.length() - 3) : pattern;
            this.parts = p.split("/", -1);
            this.handler = handler;
        }

        /** How specific the pattern is: whole-path patterns before prefixes, then more literal segments first. */
        int rank() {
            int literal = 0;
            for (String part : parts) if (!part.startsWith("{")) literal++;
            return (prefix ? 0 : 1000) + literal;
        }

        /** Path parameters when the path matches, else null. */
        Map<String, String> match(String[] path) {
            if (prefix ? path.length < parts.length : path.length != parts.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                if (part.startsWith("{") && part.endsWith("}")) {
                    if (path[i].isEmpty()) return null;
                    params.put(part.substring(1, part.length() - 1), path[i]);
                } else if (!part.equals(path[i])) {
                    return null;
                }
            }
            if (prefix) {
                StringBuilder rest = new StringBuilder();
                for (int i = parts.length; i < path.length; i++) rest.append(rest.length() == 0 ? "" : "/").append(path[i]);
                params.put("**", rest.toString());
            }
            return params;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private volatile boolean quiet = Boolean.getBoolean("passport.server.quiet");

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        ContentRoutes.register(this);
        AppApiRoutes.register(this);
        UnifyIdRoutes.register(this);
        registerMoreRoutes();
    }

    /**
     * Every other class of this package named *Routes with a static register(StandInServer) adds its
     * routes too (the SDK backends), so a new backend needs only its own file.
     */
    private void registerMoreRoutes() {
        List<String> names = new ArrayList<>();
        try {
            // Found through the class file's own URL, which works under any class loader (a test
            // sandbox's too): a folder of classes or a jar.
            java.net.URL self = StandInServer.class.getResource("StandInServer.class");
            java.net.URLConnection connection = self.openConnection();
            if (connection instanceof java.net.JarURLConnection) {
                try (java.util.jar.JarFile jar = ((java.net.JarURLConnection) connection).getJarFile()) {
                    jar.stream().filter(e -> e.getName().startsWith("server/")).forEach(e -> names.add(e.getName().substring(7)));
                }
            } else {
                try (java.util.stream.Stream<Path> files = Files.list(Paths.get(self.toURI()).getParent())) {
                    files.forEach(f -> names.add(f.getFileName().toString()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list the server package", e);
        }
        java.util.Collections.sort(names);
        for (String file : names) {
            if (!file.endsWith("Routes.class") || file.contains("$")) continue;
            String name = file.substring(0, file.length() - 6);
            if (name.equals("ContentRoutes") || name.equals("AppApiRoutes") || name.equals("UnifyIdRoutes")) continue;
            try {
                java.lang.reflect.Method register = Class.forName("server." + name, true, StandInServer.class.getClassLoader())
                        .getDeclaredMethod("register", StandInServer.class);
                register.setAccessible(true);
                register.invoke(null, this);
            } catch (NoSuchMethodException e) {
                // not a backend: no register(StandInServer)
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + name, e);
            }
        }
    }

    /** Starts a server on [port] (0 = a free port) with the seed data beside this class. */
    public static StandInServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts a server on [port] seeded from [seed] (null = the default seed.json). */
    public static StandInServer start(int port, Path seed) throws IOException {
        StandInServer server = new StandInServer(port, new Store(readSeed(seed)));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path seed = args.length > 1 ? Paths.get(args[1]) : null;
        StandInServer server = start(port, seed);
        System.out.println("Stand-in server running at " + server.url());
        System.out.println("  run the app with -Dpassport.server=" + server.url());
    }

    /** The origin, e.g. http://localhost:8089 (no trailing slash). */
    public String url() {
        return "http://localhost:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The in-memory state, for tests to read and arrange. */
    public Store store() {
        return store;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    /**
     * Registers a handler. Pattern segments in braces are path parameters ("/v3/auth/status/{customer_id}");
     * a trailing "/**" matches the rest of the path (as parameter "**"). Of the routes that match a
     * request, the most literal one answers ("/a/home" before "/a/{id}"); on a tie the later one.
     */
    public StandInServer route(String method, String pattern, Handler handler) {
        routes.add(0, new Route(method, pattern, handler));
        return this;
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange ex) throws IOException {
        Call call;
        Reply reply;
        try {
            call = new Call(ex, readAll(ex.getRequestBody()));
            reply = answer(call);
        } catch (Exception e) {
            e.printStackTrace();
            call = null;
            reply = Reply.json(500, Store.error("9999", "server error", String.valueOf(e)));
        }
        if (!quiet) {
            System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        Headers out = ex.getResponseHeaders();
        out.set("Content-Type", reply.contentType);
        for (Map.Entry<String, List<String>> h : reply.headers.entrySet()) out.put(h.getKey(), h.getValue());
        if (call != null && !call.setCookies.isEmpty()) out.put("Set-Cookie", call.setCookies);
        byte[] body = reply.body;
        boolean noBody = reply.status == 204 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private Reply answer(Call call) throws Exception {
        String[] path = call.path.split("/", -1);
        boolean pathKnown = false;
        Route route = null;
        Map<String, String> params = null;
        for (Route candidate : routes) {
            Map<String, String> p = candidate.match(path);
            if (p == null) continue;
            pathKnown = true;
            if (!candidate.method.equals(call.method) && !("GET".equals(candidate.method) && "HEAD".equals(call.method))) continue;
            if (route == null || candidate.rank() > route.rank()) {
                route = candidate;
                params = p;
            }
        }
        if (route != null) {
            call.params.putAll(params);
            try {
                Object result;
                synchronized (store) {
                    result = route.handler.handle(call);
                }
                if (result == null) return Reply.empty();
                if (result instanceof Reply) return (Reply) result;
                if (result instanceof JsonElement) return Reply.json(200, (JsonElement) result);
                return Reply.text(200, "text/plain; charset=utf-8", String.valueOf(result));
            } catch (ApiException e) {
                Reply r = Reply.json(e.status, e.body);
                if (e.extraStatus) r.header("X-Extra-Status", "1");
                return r;
            }
        }
        return Reply.json(pathKnown ? 405 : 404, Store.error(pathKnown ? "405" : "404",
                pathKnown ? "method not allowed" : "not found", call.method + " " + call.path));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The seed: [seed], or -Dpassport.server.seed, or stubs/server/seed.json found from here or the class folder upward. */
    static JsonObject readSeed(Path seed) throws IOException {
        if (seed == null && System.getProperty("passport.server.seed") != null) {
            seed = Paths.get(System.getProperty("passport.server.seed"));
        }
        if (seed == null) {
            InputStream res = StandInServer.class.getResourceAsStream("seed.json");
            if (res != null) {
                try (InputStream in = res) {
                    return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
            List<Path> starts = new ArrayList<>();
            starts.add(Paths.get("").toAbsolutePath());
            try {
                java.net.URL self = StandInServer.class.getResource("StandInServer.class");
                String jar = self.getPath().contains("!/") ? self.getPath().substring(0, self.getPath().indexOf("!/")) : null;
                starts.add(jar != null ? Paths.get(new java.net.URI(jar)) : Paths.get(self.toURI()));
            } catch (Exception ignored) {
                // the classes are nowhere on disk: the working folder is searched alone
            }
            for (Path start : starts) {
                for (Path dir = start; dir != null && seed == null; dir = dir.getParent()) {
                    Path candidate = dir.resolve("stubs/server/seed.json");
                    if (Files.isRegularFile(candidate)) seed = candidate;
                }
                if (seed != null) break;
            }
            if (seed == null) throw new IOException("seed.json not found (set -Dpassport.server.seed=<path>)");
        }
        return JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- request / reply ----

    /** One request: its path parameters, query, headers, cookies and body (JSON or form). */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final Map<String, String> cookies = new LinkedHashMap<>();
        public final Headers headers;
        public final String body;
        public final JsonObject json;
        final List<String> setCookies = new ArrayList<>();
        /** The member whose access token the call carries (set by the app-API guard). */
        public JsonObject member;

        Call(HttpExchange ex, byte[] raw) {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            query = parseForm(ex.getRequestURI().getRawQuery());
            headers = ex.getRequestHeaders();
            body = new String(raw, StandardCharsets.UTF_8);
            String type = String.valueOf(headers.getFirst("Content-Type"));
            form = type.startsWith("application/x-www-form-urlencoded") ? parseForm(body) : new LinkedHashMap<>();
            JsonObject parsed = null;
            if (!type.startsWith("application/x-www-form-urlencoded") && !body.trim().isEmpty()) {
                try {
                    JsonElement e = JsonParser.parseString(body);
                    if (e.isJsonObject()) parsed = e.getAsJsonObject();
                } catch (Exception ignored) {
                    // not JSON: only the raw body is kept
                }
            }
            json = parsed != null ? parsed : new JsonObject();
            List<String> cookieHeaders = headers.get("Cookie");
            if (cookieHeaders != null) {
                for (String line : cookieHeaders) {
                    for (String pair : line.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
        }

        /** A value by name: path parameter, then query, then JSON body, then form field; null if absent. */
        public String s(String name) {
            if (params.containsKey(name)) return decode(params.get(name));
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return form.get(name);
        }

        /** Like s(name), but a missing or blank value is a 400 error. */
        public String need(String name) {
            String v = s(name);
            if (v == null || v.isEmpty()) throw ApiException.bad("4000", name + " is required");
            return v;
        }

        public int i(String name, int def) {
            String v = s(name);
            if (v == null || v.isEmpty()) return def;
            if ("true".equals(v)) return 1;
            if ("false".equals(v)) return 0;
            return (int) Double.parseDouble(v);
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The origin the client used, e.g. http://localhost:8089 (from the Host header). */
        public String base() {
            String host = headers.getFirst("Host");
            return "http://" + (host != null ? host : "localhost");
        }

        /** "ja" unless Accept-Language names another language. */
        public String lang() {
            String l = headers.getFirst("Accept-Language");
            return l == null || l.isEmpty() ? "ja" : l.split("[,;]")[0].trim();
        }

        public void setCookie(String name, String value) {
            setCookies.add(name + "=" + value + "; Path=/");
        }

        static Map<String, String> parseForm(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) map.put(decode(pair), "");
                else map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
            return map;
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }

    /** A reply with status, content type, body and extra headers. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body == null ? JsonNull.INSTANCE : body).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String contentType, String body) {
            return new Reply(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String title, String bodyHtml) {
            return text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>"
                    + esc(title) + "</h1>" + bodyHtml + "</body></html>");
        }

        public static Reply empty() {
            return new Reply(204, "application/json", new byte[0]);
        }

        public Reply header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }

        static String esc(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    /** An error answer: status plus the app API's error body {errors:[{code,message,debug_message,remain_failure_count}]}. */
    public static final class ApiException extends RuntimeException {
        final int status;
        final JsonElement body;
        boolean extraStatus;

        public ApiException(int status, JsonElement body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }

        public static ApiException bad(String code, String message) {
            return new ApiException(400, Store.error(code, message, message));
        }

        public static ApiException remain(String code, String message, int remain) {
            JsonObject body = Store.error(code, message, message);
            body.getAsJsonArray("errors").get(0).getAsJsonObject().addProperty("remain_failure_count", Math.max(remain, 0));
            return new ApiException(400, body);
        }

        public static ApiException status(int status, String code, String message) {
            return new ApiException(status, Store.error(code, message, message));
        }

        ApiException extra() {
            extraStatus = true;
            return this;
        }
    }

    // ---- JSON building ----

    /** A JSON object from name/value pairs; values may be JSON, strings, numbers, booleans, lists or null. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    public static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(tree(item));
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }
}
