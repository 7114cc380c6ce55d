// Stand-in for the app's backend (apolloplatform / apollopaycenter): HTTP on 127.0.0.1:9092 and :9093, state in memory (Store).
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

public class BackendServer {
    public interface Handler { JsonObject handle(Req r) throws Exception; }

    /** Path below the context prefix (e.g. "user/login.json") -> handler; shared by both ports. */
    public static final Map<String, Handler> HANDLERS = new HashMap<>();
    static final Gson GSON = new Gson();
    private static boolean started;

    static {
        Account.register(HANDLERS);
        Discovery.register(HANDLERS);
        Gifts.register(HANDLERS);
        Messages.register(HANDLERS);
        Calls.register(HANDLERS);
        Pay.register(HANDLERS);
        Person.register(HANDLERS);
    }

    public static synchronized void start() {
        if (started) return;
        HttpServer a = null;
        try {
            a = HttpServer.create(new InetSocketAddress("127.0.0.1", 9092), 0);
            HttpServer b = HttpServer.create(new InetSocketAddress("127.0.0.1", 9093), 0);
            ExecutorService ex = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
            a.createContext("/apolloplatform/", BackendServer::serve);
            b.createContext("/apollopaycenter/", BackendServer::serve);
            a.setExecutor(ex);
            b.setExecutor(ex);
            a.start();
            b.start();
            started = true;
        } catch (IOException e) {
            if (a != null) a.stop(0); // already served by another process or classloader
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println(started ? "backend stand-in listening on 9092/9093" : "ports 9092/9093 already in use");
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    public static JsonObject fail(String msg) { return obj("isSucceed", "0", "msg", msg); }

    static void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath().substring(x.getHttpContext().getPath().length());
            if (path.startsWith("file/")) {
                byte[] f;
                synchronized (Store.S) { f = Store.S.files.get(path.substring(5)); }
                if (f == null) { x.sendResponseHeaders(404, -1); return; }
                String ct = URLConnection.guessContentTypeFromName(path);
                x.getResponseHeaders().set("Content-Type", ct == null ? "application/octet-stream" : ct);
                x.sendResponseHeaders(200, f.length);
                x.getResponseBody().write(f);
                return;
            }
            Handler h = HANDLERS.get(path);
            String out;
            try {
                Req r = new Req(x);
                synchronized (Store.S) {
                    Store.S.requests.add(path);
                    out = GSON.toJson(h == null ? fail("no such endpoint: " + path) : h.handle(r));
                }
            } catch (Req.NotLoggedIn e) {
                out = GSON.toJson(fail("not logged in"));
            } catch (Exception e) {
                e.printStackTrace();
                out = GSON.toJson(fail(String.valueOf(e)));
            }
            byte[] b = out.getBytes("UTF-8");
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
        } finally {
            x.close();
        }
    }
}
