// Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that takes the
// app's POST form fields under /web/api/... and answers in the app's envelope ("Code" "200"/"203", "message",
// "data"), keeping its data in memory (Store). Uploaded files are served back under /web/<path>.
// Start it alone with the README's command; tests start it once in the test JVM.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    public interface Endpoint {
        JSONObject handle(Map<String, String> p) throws Exception;
    }

    static final Map<String, Endpoint> ROUTES = new HashMap<>();
    private static HttpServer server;

    static {
        Masters.register();
        Projects.register();
        Chats.register();
        Posting.register();
        Accounts.register();
        Bids.register();
        Preferences.register();
        Plans.register();
        Credentials.register();
        Profiles.register();
        Contractors.register();
    }

    public static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    public static synchronized void startOnce() throws Exception {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", 8089)), 50);
        server.createContext("/web/", StubServer::serve);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getAddress().getPort() + "/web/");
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring("/web/".length());
            Endpoint endpoint = ROUTES.get(path);
            if (endpoint == null) {
                byte[] file = Store.files.get(path);
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            JSONObject out;
            synchronized (Store.class) {
                out = endpoint.handle(form(ex.getRequestBody()));
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, String> form(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    /** "Code" "200" with data (an object or an array). */
    public static JSONObject ok(String message, Object data) throws Exception {
        return new JSONObject().put("Code", "200").put("message", message).put("data", data);
    }

    /** "Code" "203": nothing to show, or refused. */
    public static JSONObject none(String message) throws Exception {
        return new JSONObject().put("Code", "203").put("message", message).put("data", new JSONArray());
    }

    /** A list answer: "200" with the rows, or "203" when there are none. */
    public static JSONObject list(Iterable<JSONObject> rows, String emptyMessage) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : rows) data.put(row);
        return data.length() == 0 ? none(emptyMessage) : ok("Success", data);
    }
}
