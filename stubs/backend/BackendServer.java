// Stand-in for the app's backend (a server that cannot be had here): the HTTP server, its routing and its envelope.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's paths on 127.0.0.1. Each area registers its paths in its own class:
 * add a line "XxxRoutes.register(this);" to the constructor.
 */
public class BackendServer {
    public static final int HTTP_AUTH_FAILED = 888; // the app logs in again and retries
    static final String JSON_TYPE = "application/json; charset=utf-8";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private record Entry(boolean isPublic, Route handler) {}

    private final Store store = new Store();
    private final Map<String, Entry> routes = new ConcurrentHashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private volatile String lastAuthorization;
    private volatile String lastUserAgent;
    private HttpServer http;
    private ExecutorService pool;

    public BackendServer() {
        LoginRoutes.register(this);
        ContentCheckRoutes.register(this);
        PhotoRoutes.register(this);
        HomeRoutes.register(this);
        PersonRoutes.register(this);
        MoneyRoutes.register(this);
        DiscoverRoutes.register(this);
        WishRoutes.register(this);
    }

    /** Starts on a free port. */
    public static BackendServer start() {
        return start(0);
    }

    /** Starts on the port (0: a free one), bound to 127.0.0.1. */
    public static BackendServer start(int port) {
        BackendServer server = new BackendServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** Registers a path (exact match, e.g. "/user/login/"). Private paths need a valid BINGO-TOKEN. */
    public void route(String path, boolean isPublic, Route handler) {
        if (routes.putIfAbsent(path, new Entry(isPublic, handler)) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** Authorization header of the last request (null if it had none). */
    public String lastAuthorization() {
        return lastAuthorization;
    }

    /** User-Agent header of the last request (null if it had none). */
    public String lastUserAgent() {
        return lastUserAgent;
    }

    /** "METHOD path" of every request so far, oldest first. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            lastAuthorization = ex.getRequestHeaders().getFirst("Authorization");
            lastUserAgent = ex.getRequestHeaders().getFirst("User-Agent");
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            synchronized (requestLog) {
                requestLog.add(ex.getRequestMethod() + " " + path);
            }
            Entry entry = routes.get(path);
            if (entry == null) {
                send(ex, Reply.text(404, "text/plain; charset=utf-8", "no such path: " + path));
                return;
            }
            Account caller = null;
            if (!entry.isPublic) {
                caller = store.authenticate(ex.getRequestHeaders().getFirst("BINGO-USERID"),
                        ex.getRequestHeaders().getFirst("BINGO-TOKEN"));
                if (caller == null) {
                    send(ex, new Reply(HTTP_AUTH_FAILED, "text/plain; charset=utf-8", new byte[0]));
                    return;
                }
            }
            Req req;
            try {
                req = Req.read(ex, path);
            } catch (IllegalArgumentException e) {
                send(ex, Reply.text(400, "text/plain; charset=utf-8", e.getMessage()));
                return;
            }
            req.account = caller;
            Object result;
            try {
                result = entry.handler.handle(req);
            } catch (ApiError refusal) {
                send(ex, Reply.json(envelope(refusal.status, new JsonPrimitive(""), refusal.getMessage())));
                return;
            }
            send(ex, result instanceof Reply reply ? reply : Reply.json(envelope("200", toJson(result), "")));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, Reply.text(500, "text/plain; charset=utf-8", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** {"Status":status,"Values":values,"Message":message} */
    public static JsonObject envelope(String status, JsonElement values, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.add("Values", values);
        o.addProperty("Message", message == null ? "" : message);
        return o;
    }

    private static JsonElement toJson(Object value) {
        if (value == null) {
            return new JsonPrimitive("");
        }
        if (value instanceof JsonElement e) {
            return e instanceof JsonNull ? new JsonPrimitive("") : e;
        }
        if (value instanceof String s) {
            return new JsonPrimitive(s);
        }
        return GSON.toJsonTree(value);
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    /** Args: [port (default 8080)] [phone password] — seeds that account, prints the url, keeps running. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length >= 3) {
            Account a = server.store().seedAccount(args[1], args[2]);
            System.out.println("seeded account " + a.userid + " phone " + a.phone);
        }
        System.out.println(server.url());
        System.out.flush();
        Thread.currentThread().join();
    }
}
