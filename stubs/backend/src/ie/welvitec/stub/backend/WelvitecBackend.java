/*
 * Stand-in for the Welvitec REST backend (the app-server behind DeveloperOptions.getServerUrl()) and for the two
 * Google Places web API calls the app makes. It is NOT the real backend: it serves the calls declared by the app's
 * Retrofit interfaces (ie.welvitec.welvitec_android.data.api.*) at the same paths, with the JSON keys the app's DTOs map,
 * and does the work on the data in stubs/backend/data.json plus the state it keeps while it runs.
 *
 * Start it (from the project root; default port 8089):
 *   mvn -B -q test-compile exec:java -Dexec.mainClass=ie.welvitec.stub.backend.WelvitecBackend -Dexec.classpathScope=test
 * Another port: add -Dwelvitec.backend.port=9000 (not -Dexec.args, which the build's own exec step would take too),
 * or run the class with the port as its argument. -Dwelvitec.backend.data=<file> uses another data file.
 * It listens on 127.0.0.1 only. Login codes for SMS login are printed to its log ("[sms] ...").
 * Tests start it in-process: WelvitecBackend.start(0) picks a free port, url() gives the base URL, stop() ends it.
 */
package ie.welvitec.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WelvitecBackend {

    public static final int DEFAULT_PORT = 8089;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final BackendState state;
    private final List<Route> routes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.parseInt(System.getProperty("welvitec.backend.port", String.valueOf(DEFAULT_PORT)));
        WelvitecBackend backend = start(port);
        System.out.println("Welvitec stand-in backend listening on " + backend.url());
    }

    public static WelvitecBackend start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static WelvitecBackend start(int port, Path dataFile) throws IOException {
        return new WelvitecBackend(port, new BackendState(dataFile));
    }

    /** stubs/backend/data.json, found from the working directory (the project root under Maven). */
    static Path defaultDataFile() {
        String configured = System.getProperty("welvitec.backend.data");
        return configured != null ? Paths.get(configured) : Paths.get("stubs", "backend", "data.json");
    }

    private WelvitecBackend(int port, BackendState state) throws IOException {
        this.state = state;
        AccountRoutes.register(this);
        SharingRoutes.register(this);
        RestaurantRoutes.register(this);
        OrderRoutes.register(this);
        AddressRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public BackendState state() {
        return state;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- routing

    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    /** A response sent as it is, without the ResponseServerModel envelope (menu files, Google API). */
    static final class Raw {
        final JsonElement body;

        Raw(JsonElement body) {
            this.body = body;
        }
    }

    /** The server refuses the request: Success = false with a message for the user. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(String userMessage) {
            this(200, userMessage);
        }

        Fail(int status, String userMessage) {
            super(userMessage);
            this.status = status;
        }
    }

    static Fail unauthorized() {
        return new Fail(401, "Please log in first");
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        int status = 200;
        JsonElement body;
        try {
            Route route = null;
            Matcher matcher = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (r.method.equals(method) && m.matches()) {
                    route = r;
                    matcher = m;
                    break;
                }
            }
            if (route == null) throw new Fail(404, "Unknown call " + method + " " + path);
            Call call = new Call(this, exchange);
            for (int i = 0; i < route.names.size(); i++) {
                call.pathParams.put(route.names.get(i), decode(matcher.group(i + 1)));
            }
            Object result;
            synchronized (state) {
                result = route.handler.handle(call);
            }
            body = result instanceof Raw ? ((Raw) result).body : envelope(true, GSON.toJsonTree(result), null, null, null);
        } catch (Fail fail) {
            status = fail.status;
            body = envelope(false, JsonNull.INSTANCE, fail.getMessage(), fail.getMessage(), null);
        } catch (Exception e) {
            status = 500;
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            body = envelope(false, JsonNull.INSTANCE, "Something went wrong, please try again", String.valueOf(e), trace.toString());
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("[http] " + method + " " + exchange.getRequestURI() + " -> " + status);
    }

    private static JsonObject envelope(boolean success, JsonElement data, String userMessage, String developerMessage, String stackTrace) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.add("Data", data);
        o.addProperty("UserMessage", userMessage);
        o.addProperty("DeveloperMessage", developerMessage);
        o.addProperty("StackTrace", stackTrace);
        o.addProperty("Code", 0);
        o.addProperty("ReloadRestaurant", false);
        return o;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request: query, path parameters, body, and the account of its session cookie. */
    static final class Call {
        final WelvitecBackend backend;
        final BackendState state;
        final HttpExchange exchange;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> pathParams = new HashMap<>();
        final String body;

        Call(WelvitecBackend backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            this.state = backend.state;
            this.exchange = exchange;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    if (eq < 0) query.put(decode(pair), "");
                    else query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        String query(String name) {
            return query.get(name);
        }

        String requireQuery(String name) {
            String value = query.get(name);
            if (value == null || value.isEmpty()) throw new Fail(400, "Missing parameter " + name);
            return value;
        }

        int intQuery(String name, int fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        double doubleQuery(String name, double fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
        }

        int intPath(String name) {
            return Integer.parseInt(pathParams.get(name));
        }

        JsonObject json() {
            if (body.isBlank()) throw new Fail(400, "The request has no body");
            return JsonParser.parseString(body).getAsJsonObject();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The account of the session cookie, or null. */
        BackendState.Account account() {
            String cookies = header("Cookie");
            if (cookies == null) return null;
            for (String cookie : cookies.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(state.sessionCookieName())) {
                    return state.accountOfSession(kv[1]);
                }
            }
            return null;
        }

        BackendState.Account requireAccount() {
            BackendState.Account account = account();
            if (account == null) throw unauthorized();
            return account;
        }

        void setCookie(String value) {
            exchange.getResponseHeaders().add("Set-Cookie", value);
        }
    }
}
