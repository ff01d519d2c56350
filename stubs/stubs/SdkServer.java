package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's backend (ServerConfig.baseUrl): a small HTTP server on this machine. Every
 * answer is {"code":0,"result":{...}}, or a non-zero code with a message for a bad request.
 */
public class SdkServer {
    private final HttpServer server;
    /** Last share time in seconds, by role_id@server_id. */
    public final Map<String, Long> shareTimes = new ConcurrentHashMap<String, Long>();
    private final Map<String, String> images = new ConcurrentHashMap<String, String>();
    /** Recorded logins, as uid@server_id. */
    public final List<String> logins = new CopyOnWriteArrayList<String>();

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Starts the server on the given port (8765 by default). */
    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("SdkServer on " + server.url());
    }

    /** The base url to give ServerConfig.baseUrl. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(read(exchange.getRequestBody()), "UTF-8")));
        String path = exchange.getRequestURI().getPath();
        String json;
        try {
            json = "{\"code\":0,\"result\":{" + result(path, params) + "}}";
        } catch (IllegalArgumentException e) {
            json = "{\"code\":1,\"msg\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The fields of the answer's result, for a request that has what it needs. */
    private String result(String path, Map<String, String> params) {
        long now = System.currentTimeMillis() / 1000;
        if (path.equals("/fb/util/fb_social_status")) {
            Long share = shareTimes.get(need(params, "role_id") + "@" + need(params, "server_id"));
            return "\"share\":\"" + (share == null ? 0 : share) + "\",\"time\":" + now;
        } else if (path.equals("/fb/util/update_fb_social_status")) {
            shareTimes.put(need(params, "role_id") + "@" + need(params, "server_id"), now);
            return "";
        } else if (path.equals("/image/upload")) {
            String data = need(params, "image");
            Base64.getDecoder().decode(data);
            String id = String.valueOf(images.size() + 1);
            images.put(id, data);
            return "\"imageId\":\"" + id + "\",\"url\":\"" + url() + "image/get?image_id=" + id + "\"";
        } else if (path.equals("/image/get")) {
            String data = images.get(need(params, "image_id"));
            if (data == null) {
                throw new IllegalArgumentException("no such image");
            }
            return "\"data\":\"" + data + "\"";
        } else if (path.equals("/log/login_server")) {
            logins.add(need(params, "uid") + "@" + need(params, "server_id"));
            return "";
        }
        throw new IllegalArgumentException("unknown request " + path);
    }

    private static String need(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
