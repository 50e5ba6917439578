// Stand-in for the SDK's ad server: a loopback HTTP server that answers initSDK with a config built from the request.
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listens on 127.0.0.1 (any free port). {@link #start()} points {@link ApiClient#baseUrl} at it. Each form the SDK
 * posts is kept in {@link #requests}. initSDK succeeds when publisher_id is a number and security_token is present;
 * the data then names this server as the waterfall domain and the HTML loader, and carries {@link #chromeDebug}.
 */
public final class SdkServer {
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    public volatile boolean chromeDebug;
    private HttpServer server;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        ApiClient.baseUrl = baseUrl();
        return ApiClient.baseUrl;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        ApiClient.baseUrl = null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), "UTF-8");
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        requests.add(form);
        byte[] reply;
        int code = 200;
        try {
            reply = reply(form).toString().getBytes("UTF-8");
        } catch (Exception ex) {
            code = 404;
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JSONObject reply(Map<String, String> form) throws Exception {
        if (!"initSDK".equals(form.get("method_name"))) {
            throw new IllegalArgumentException("unknown method " + form.get("method_name"));
        }
        String publisherId = form.get("publisher_id");
        String token = form.get("security_token");
        boolean valid = publisherId != null && publisherId.matches("\\d+") && token != null && !token.isEmpty();
        JSONObject reply = new JSONObject().put("status", new JSONObject().put("success", valid));
        if (!valid) {
            return reply.put("data", "Invalid publisher id or security token");
        }
        JSONObject styleParams = new JSONObject().put("enableChromeDebug", chromeDebug);
        return reply.put("data", new JSONObject()
                .put("publisherId", publisherId)
                .put("waterfallApiDomain", baseUrl() + "waterfall/")
                .put("htmlLoaderDefaultURL", baseUrl() + "loader/" + publisherId)
                .put("globalStyle", new JSONObject().put("globalStyleParams", styleParams).toString()));
    }
}
