/*
 * Stand-in for the app's backend, which is not to be had: a small HTTP server on the JDK's HttpServer that
 * answers `index.php/Api/<Controller>/<action>` (and `Core/...`) with {"status", "info", "data"}, keeping
 * its state in memory. Each part of the app registers the actions it calls (see Store for the state).
 * Run on its own: java -cp <test class path> backend.Backend [port]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {

    /** One action: reads the request's fields, returns the data of a successful answer or throws Fail. */
    public interface Action {
        Object handle(Request request);
    }

    /** A refused request: answered with status 0 and this info. */
    public static class Fail extends RuntimeException {
        public Fail(String info) {
            super(info);
        }
    }

    /** A successful answer with its own info. */
    public static class Reply {
        final String info;
        final Object data;

        public Reply(String info, Object data) {
            this.info = info;
            this.data = data;
        }
    }

    /** An answer that is a web page rather than JSON. */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** An answer that is a file, e.g. a picture that was uploaded, served back as is. */
    public static class Bytes {
        final String type;
        final byte[] data;

        public Bytes(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** The fields of one request: form fields, query fields and uploaded files. */
    public static class Request {
        public String path = "";
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String get(String key) {
            String value = fields.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int defValue) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }

        /** Page "p" (from 1) of a list, ten a page; an empty list past the end. */
        public <T> List<T> page(List<T> list) {
            int from = Math.min(list.size(), (Math.max(1, getInt("p", 1)) - 1) * 10);
            return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 10)));
        }

        public String require(String key, String info) {
            String value = get(key).trim();
            if (value.isEmpty()) throw new Fail(info);
            return value;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    // Concurrent: an action may register another (e.g. the path of an uploaded picture) while requests are served.
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    private HttpServer server;

    public Backend() {
        Actions.registerAll(this);
    }

    /**
     * Registers an action under "Controller/action", e.g. "PublicApi/login"; a name ending in "/*"
     * answers every path under that folder that has no action of its own, e.g. "Uploads/*".
     */
    public void on(String path, Action action) {
        actions.put(path, action);
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the base url, ending in '/'. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** "index.php/Api/PublicApi/login " -> "PublicApi/login"; Core paths keep their "Core/" part. */
    static String actionOf(String path) {
        String p = path.trim().replaceAll("/+", "/");
        int i = p.indexOf("/Api/");
        if (i >= 0) return p.substring(i + 5).trim();
        i = p.indexOf("/Core/");
        return i >= 0 ? p.substring(i + 1).trim() : p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Request request = new Request();
            parseQuery(exchange.getRequestURI().getRawQuery(), request.fields);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, request);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), request.fields);
            }
            String name = actionOf(URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8"));
            request.path = name;
            Action action = actions.get(name);
            String folder = name.replaceFirst("^/", "");
            for (int i = folder.lastIndexOf('/'); action == null && i > 0; i = folder.lastIndexOf('/', i - 1)) {
                action = actions.get(folder.substring(0, i + 1) + "*");
            }
            if (action == null) {
                answer.put("status", 0);
                answer.put("info", "no such action: " + name);
                answer.put("data", null);
            } else {
                Object data;
                synchronized (store) {
                    data = action.handle(request);
                }
                if (data instanceof Bytes) {
                    send(exchange, ((Bytes) data).type, ((Bytes) data).data);
                    return;
                }
                if (data instanceof Page) {
                    send(exchange, "text/html; charset=utf-8", ((Page) data).html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Reply reply = data instanceof Reply ? (Reply) data : new Reply("成功", data);
                answer.put("status", 1);
                answer.put("info", reply.info);
                answer.put("data", reply.data);
            }
        } catch (Fail fail) {
            answer.put("status", 0);
            answer.put("info", fail.getMessage());
            answer.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("status", 0);
            answer.put("info", "server error: " + e);
            answer.put("data", null);
        }
        send(exchange, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("backend listening at " + new Backend().start(port));
    }
}
