// Stand-in for the YouTube Data API v3 server (unreachable from these machines): answers the calls
// the app makes, videos.list (parts snippet, contentDetails, statistics) and channels.list
// (part brandingSettings), by id, from data.json beside this file, read again on every request so
// counts can be changed while it runs. Each API key has a request quota, past which it answers 403
// quotaExceeded as Google does. Image URLs in the data ("{base}/images/...") point at this server.
package youtube;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class YouTubeServer {

    private static final JsonFactory JSON = JacksonFactory.getDefaultInstance();

    private final HttpServer server;
    private final File folder;
    private final Map<String, AtomicInteger> requestsByKey = new ConcurrentHashMap<>();

    private YouTubeServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtube/v3/videos", exchange -> list(exchange, "videos"));
        server.createContext("/youtube/v3/channels", exchange -> list(exchange, "channels"));
        server.createContext("/images/", this::image);
        server.start();
    }

    /** Serves the data and images of folder on 127.0.0.1; port 0 takes a free one. */
    public static YouTubeServer start(int port, File folder) throws IOException {
        return new YouTubeServer(port, folder);
    }

    /** The root URL to give the app, e.g. http://127.0.0.1:8080/ */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public File dataFile() {
        return new File(folder, "data.json");
    }

    private void list(HttpExchange exchange, String collection) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String key = query.get("key");
        // Any non-empty key is accepted, while the real API also rejects keys it does not know.
        if (key == null || key.isEmpty()) {
            error(exchange, 400, "global", "badRequest", "Required parameter: key");
            return;
        }
        GenericJson data = JSON.fromString(
                new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)
                        .replace("{base}", rootUrl().substring(0, rootUrl().length() - 1)),
                GenericJson.class);
        int quota = ((Number) data.get("quotaPerKey")).intValue();
        // Each call counts one against its key, whatever it asks for, and counts never reset while
        // the server runs, whereas Google counts units per project per day. With quotaPerKey 2, a
        // key's third call gets 403.
        if (requestsByKey.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet() > quota) {
            error(exchange, 403, "youtube.quota", "quotaExceeded",
                    "The request cannot be completed because you have exceeded your quota.");
            return;
        }
        List<String> ids = Arrays.asList(query.getOrDefault("id", "").split(","));
        // A missing part gives items with only kind and id, where the real API answers 400 because
        // part is required.
        List<String> parts = Arrays.asList(query.getOrDefault("part", "").split(","));
        List<Object> items = new ArrayList<>();
        for (Object entry : (List<?>) data.get(collection)) {
            Map<?, ?> resource = (Map<?, ?>) entry;
            if (ids.contains(String.valueOf(resource.get("id")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("kind", "youtube#" + collection.substring(0, collection.length() - 1));
                item.put("id", resource.get("id"));
                for (String part : parts) {
                    if (resource.containsKey(part)) {
                        item.put(part, resource.get(part));
                    }
                }
                items.add(item);
            }
        }
        // The response has no etag or pageInfo, which real list responses carry.
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("kind", "youtube#" + collection.substring(0, collection.length() - 1) + "ListResponse");
        response.put("items", items);
        send(exchange, 200, "application/json; charset=UTF-8", JSON.toByteArray(response));
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static void error(HttpExchange exchange, int code, String domain, String reason, String message)
            throws IOException {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("domain", domain);
        detail.put("reason", reason);
        detail.put("message", message);
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        error.put("errors", List.of(detail));
        send(exchange, code, "application/json; charset=UTF-8", JSON.toByteArray(Map.of("error", error)));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    /** Runs the server on its own: java youtube.YouTubeServer [port] [folder] */
    public static void main(String[] args) throws IOException {
        YouTubeServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/youtube"));
        System.out.println("YouTube stand-in at " + server.rootUrl());
    }
}
