// Stand-in for the app's cloud back end, which can't be had: a small HTTP server on loopback that keeps its state in memory.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Answers the app's Retrofit services. The main API's "proxy?alias=/x/y" calls are routed by their
 * alias, every other call by its path. A handler computes its answer from what the app sent and the
 * state its module keeps; the answer goes back as {code, msg, data} with code 0, and a
 * {@link Refusal} as its own code and message.
 */
public final class StandInServer {
    /** Computes the data of one answer. */
    public interface Handler {
        Object handle(Call call) throws Refusal;
    }

    /** An answer the handler writes whole, for services whose replies have their own shape. */
    public static final class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** A refused call: the app reads the code and shows the message. */
    public static final class Refusal extends Exception {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call as the app sent it. */
    public static final class Call {
        public final String route;
        public final Map<String, String> query;
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] bytes;

        Call(String route, Map<String, String> query, byte[] bytes) {
            this.route = route;
            this.query = query;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        /** The JSON body, or an empty object when the body is not JSON. */
        public JsonObject json() {
            try {
                return JsonParser.parseString(text()).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** A string field of the JSON body, of its "data" or "iotData" object, or of the form body. */
        public String param(String name) {
            JsonObject body = json();
            for (JsonObject o : new JsonObject[]{body, child(body, "data"), child(body, "iotData")}) {
                if (o != null && o.has(name) && !o.get(name).isJsonNull()) {
                    return o.get(name).getAsString();
                }
            }
            return form(text()).get(name);
        }

        private static JsonObject child(JsonObject o, String name) {
            return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : null;
        }
    }

    private static StandInServer running;
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Starts the server once per process, lets each module add its routes and points the app at
     * it through the "bugu.server" setting; returns its address.
     */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new StandInServer();
            Accounts.install(running);
            Homes.install(running);
            Profiles.install(running);
            Messages.install(running);
            Products.install(running);
            Plugins.install(running);
            IotCloud.install(running);
            Apps.install(running);
        }
        String url = "http://127.0.0.1:" + running.http.getAddress().getPort() + "/";
        System.setProperty("bugu.server", url);
        return url;
    }

    /** Adds a route: an alias such as "/mj/user/login", or a path such as "/mc/v5/app/x". */
    public void route(String route, Handler handler) {
        routes.put(route, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String route = path.endsWith("/proxy") && query.containsKey("alias") ? query.get("alias") : path;
        Call call = new Call(route, query, read(exchange.getRequestBody()));
        exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
        Map<String, Object> reply = new HashMap<>();
        Handler handler = routes.get(route);
        int status = 200;
        Object body;
        if (handler == null) {
            status = 404;
            reply.put("code", 404);
            reply.put("msg", "no such service: " + route);
            body = reply;
        } else {
            try {
                Object data = handler.handle(call);
                if (data instanceof Raw) {
                    body = ((Raw) data).body;
                } else {
                    reply.put("code", 0);
                    reply.put("msg", "success");
                    reply.put("data", data);
                    body = reply;
                }
            } catch (Refusal refusal) {
                reply.put("code", refusal.code);
                reply.put("msg", refusal.getMessage());
                body = reply;
            }
        }
        byte[] out = body instanceof byte[] ? (byte[]) body : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body instanceof byte[] ? "application/octet-stream" : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty() || text.startsWith("{")) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    /** Page pageNum (from 1) of all, in the paging shape the app's list replies share; item shapes each entry. */
    static <T> Map<String, Object> page(List<T> all, int pageNum, int pageSize, Function<T, ?> item) {
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < all.size() && i < pageNum * pageSize; i++) {
            list.add(item.apply(all.get(i)));
        }
        int pages = (all.size() + pageSize - 1) / pageSize;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("size", list.size());
        page.put("total", all.size());
        page.put("pages", pages);
        page.put("isFirstPage", pageNum == 1);
        page.put("isLastPage", pageNum >= pages);
        page.put("hasNextPage", pageNum < pages);
        page.put("list", list);
        return page;
    }
}
