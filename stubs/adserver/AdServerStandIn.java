/*
 * Stand-in for the ad server (the real one is not here). It listens on the host and port of
 * "server" in src/main/assets/zyag_settings.json and logs each request it gets, path and query.
 * It answers api/ad with the symbol's answer in ads.json beside this file (code 1 and a message
 * for a symbol it has no ad for), and anything else with {}.
 */
package adserver;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class AdServerStandIn {
    private static final String TAG = "AdServerStandIn";

    // the requests it got, as logged: path?query
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final URI _base;
    private final JSONObject _ads;
    private final HttpServer _server;

    public AdServerStandIn() throws IOException, JSONException {
        _base = URI.create(new JSONObject(read("src/main/assets/zyag_settings.json")).getString("server"));
        _ads = new JSONObject(read("stubs/adserver/ads.json"));
        _server = HttpServer.create(new InetSocketAddress(_base.getHost(), _base.getPort()), 0);
        _server.createContext("/", this::answer);
        _server.start();
        Log.i(TAG, "listening on " + _base);
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    private void answer(HttpExchange exchange) throws IOException {
        HttpUrl url = HttpUrl.get(_base.resolve(exchange.getRequestURI()));
        String request = url.encodedPath() + (url.query() == null ? "" : "?" + url.query());
        requests.add(request);
        Log.i(TAG, request);
        String body = "{}";
        if (url.encodedPath().endsWith("/api/ad")) {
            String symbol = url.queryParameter("symbol");
            JSONObject ad = _ads.optJSONObject(symbol);
            body = ad != null ? ad.toString() : "{\"code\":1,\"msg\":" + JSONObject.quote("no ad for " + symbol) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        _server.stop(0);
    }
}
