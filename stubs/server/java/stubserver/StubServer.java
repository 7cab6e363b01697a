/*
 * Stands in for the app's REST server, which cannot be had. It answers the six form-encoded POST
 * endpoints of connection/api/ApiService.kt in the JSON shapes of connection/responses, keeping
 * installations and bookmarks in memory, serving feed items from data/feeds.json and the
 * configuration from data/configuration.json (re-read on every request). It also serves the media
 * files the items name under /files/ and the recitations under /audio/, both from data/files. It
 * listens on 127.0.0.1 only; the data folder is stubs/server/data below the working directory.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final int DEFAULT_PORT = 8765;

    private static final File DATA = new File("stubs/server/data");
    private static final File FILES = new File(DATA, "files");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static int pageSize;
    /** Feed items of every language, newest first; each carries the server-only language_id. */
    private static final List<JsonObject> feeds = new ArrayList<>();
    private static final Map<String, Map<String, String>> installations = new ConcurrentHashMap<>();
    private static final Map<String, Set<Integer>> bookmarks = new ConcurrentHashMap<>();
    private static final Map<String, JsonElement> configOverrides = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /** A failed request: answered with this HTTP status in the CommonResponse shape. */
    private static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Starts a fresh server (empty installations and bookmarks) on 127.0.0.1:port. */
    public static synchronized void start(int port) throws IOException {
        stop();
        String base = "http://127.0.0.1:" + port + "/";
        loadFeeds(base);
        installations.clear();
        bookmarks.clear();
        configOverrides.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Overrides one configuration key (e.g. "is_maintenance") until the next start; null removes it. */
    public static void setConfiguration(String key, Object value) {
        if (value == null) configOverrides.remove(key);
        else configOverrides.put(key, GSON.toJsonTree(value));
    }

    /** The fields stored by the last installation calls for this installation_id, or null. */
    public static Map<String, String> installation(String installationId) {
        return installations.get(installationId);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Server replacement listening on http://127.0.0.1:" + port + "/");
    }

    /** Expands each group of feeds.json into one item per language it has text for. */
    private static void loadFeeds(String base) throws IOException {
        String json = Files.readString(new File(DATA, "feeds.json").toPath(), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(json.replace("{base}", base)).getAsJsonObject();
        pageSize = root.get("page_size").getAsInt();
        feeds.clear();
        for (JsonElement g : root.getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            int groupId = group.get("feed_group_id").getAsInt();
            for (Map.Entry<String, JsonElement> text : group.getAsJsonObject("text").entrySet()) {
                JsonObject item = group.deepCopy();
                item.remove("text");
                for (Map.Entry<String, JsonElement> f : text.getValue().getAsJsonObject().entrySet()) {
                    item.add(f.getKey(), f.getValue());
                }
                int languageId = Integer.parseInt(text.getKey());
                // feed_id is unique per language item; feed_group_id is shared by the translations.
                item.addProperty("feed_id", groupId * 100 + languageId);
                item.addProperty("language_id", languageId);
                if (!item.has("created_at")) item.add("created_at", item.get("published_at"));
                if (!item.has("updated_at")) item.add("updated_at", item.get("published_at"));
                feeds.add(item);
            }
        }
        feeds.sort((a, b) -> {
            int c = b.get("published_at").getAsString().compareTo(a.get("published_at").getAsString());
            return c != 0 ? c : b.get("feed_group_id").getAsInt() - a.get("feed_group_id").getAsInt();
        });
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/files/") || path.startsWith("/audio/")) {
                if (!method.equals("GET")) throw new ApiError(405, "Method not allowed");
                serveFile(ex, path);
                return;
            }
            if (!method.equals("POST")) throw new ApiError(405, "Method not allowed");
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject body;
            switch (path) {
                case "/installation": body = installation(form); break;
                case "/get_news_feeds": body = getNewsFeeds(form); break;
                case "/save_bookmark_feed": body = saveBookmark(form); break;
                case "/get_news_feeds_bookmarks": body = getBookmarks(form); break;
                case "/get_news_feed_by_id": body = getById(form); break;
                case "/configuration": body = configuration(form); break;
                default: throw new ApiError(404, "Unknown endpoint " + path);
            }
            sendJson(ex, 200, body);
        } catch (ApiError e) {
            sendJson(ex, e.status, result(e.status, false, e.getMessage()));
        } catch (Exception e) {
            sendJson(ex, 500, result(500, false, "Server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String required(Map<String, String> form, String name) throws ApiError {
        String v = form.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(400, name + " is required");
        return v.trim();
    }

    private static int intField(Map<String, String> form, String name) throws ApiError {
        String v = required(form, name);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + " must be a number, got '" + v + "'");
        }
    }

    private static int flagField(Map<String, String> form, String name) throws ApiError {
        int v = intField(form, name);
        if (v != 0 && v != 1) throw new ApiError(400, name + " must be 0 or 1, got " + v);
        return v;
    }

    private static JsonObject result(int code, boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("result", ok);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject installation(Map<String, String> form) throws ApiError {
        String id = required(form, "installation_id");
        intField(form, "language_id");
        flagField(form, "is_ad_hoc_notifications_enabled");
        flagField(form, "is_feeds_notifications_enabled");
        boolean known = installations.containsKey(id);
        installations.computeIfAbsent(id, k -> new ConcurrentHashMap<>()).putAll(form);
        return result(200, true, known ? "Installation updated" : "Installation saved");
    }

    private static JsonObject getNewsFeeds(Map<String, String> form) throws ApiError {
        int language = intField(form, "language_id");
        int page = intField(form, "last_page_no");
        if (page < 0) throw new ApiError(400, "last_page_no must not be negative");
        Set<Integer> types = new HashSet<>();
        String filter = form.getOrDefault("attachment_type", "").trim();
        if (!filter.isEmpty()) {
            for (String code : filter.split(",")) {
                try {
                    types.add(Integer.parseInt(code.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiError(400, "attachment_type must list type codes, got '" + filter + "'");
                }
            }
        }
        Set<Integer> marked = bookmarksOf(form.get("installation_id"));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject item : feeds) {
            if (item.get("language_id").getAsInt() == language
                    && (types.isEmpty() || types.contains(item.get("file_type").getAsInt()))) {
                matching.add(item);
            }
        }
        int from = (int) Math.min((long) page * pageSize, matching.size());
        return itemsResponse(matching.subList(from, Math.min(from + pageSize, matching.size())), marked);
    }

    private static JsonObject saveBookmark(Map<String, String> form) throws ApiError {
        int group = intField(form, "group_id");
        String id = required(form, "installation_id");
        int on = flagField(form, "is_bookmarked");
        boolean exists = false;
        for (JsonObject item : feeds) exists |= item.get("feed_group_id").getAsInt() == group;
        if (!exists) throw new ApiError(404, "No feed with group_id " + group);
        Set<Integer> set = bookmarks.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
        if (on == 1) set.add(group);
        else set.remove(group);
        return result(200, true, on == 1 ? "Bookmark saved" : "Bookmark removed");
    }

    private static JsonObject getBookmarks(Map<String, String> form) throws ApiError {
        int language = intField(form, "language_id");
        Set<Integer> marked = bookmarksOf(required(form, "installation_id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : feeds) {
            if (item.get("language_id").getAsInt() == language && marked.contains(item.get("feed_group_id").getAsInt())) {
                list.add(item);
            }
        }
        return itemsResponse(list, marked);
    }

    private static JsonObject getById(Map<String, String> form) throws ApiError {
        int language = intField(form, "language_id");
        int group = intField(form, "group_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : feeds) {
            if (item.get("language_id").getAsInt() == language && item.get("feed_group_id").getAsInt() == group) {
                list.add(item);
            }
        }
        JsonObject body = itemsResponse(list, bookmarksOf(form.get("installation_id")));
        if (list.isEmpty()) body.addProperty("message", "No feed with group_id " + group + " in language " + language);
        return body;
    }

    private static JsonObject configuration(Map<String, String> form) throws ApiError, IOException {
        String pkg = required(form, "package_name");
        String text = Files.readString(new File(DATA, "configuration.json").toPath(), StandardCharsets.UTF_8);
        JsonObject config = JsonParser.parseString(text).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : configOverrides.entrySet()) config.add(e.getKey(), e.getValue());
        if (!pkg.equals(config.get("app_identifier").getAsString())) {
            throw new ApiError(404, "No configuration for " + pkg);
        }
        JsonObject body = result(200, true, "OK");
        body.add("data", config);
        return body;
    }

    private static Set<Integer> bookmarksOf(String installationId) {
        Set<Integer> set = installationId == null ? null : bookmarks.get(installationId.trim());
        return set == null ? Collections.emptySet() : set;
    }

    /** The NewsFeedsResponse shape: items without the server-only language_id, flagged for the asker. */
    private static JsonObject itemsResponse(List<JsonObject> items, Set<Integer> marked) {
        JsonArray data = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            copy.remove("language_id");
            copy.addProperty("is_bookmarked", marked.contains(item.get("feed_group_id").getAsInt()));
            data.add(copy);
        }
        JsonObject body = result(200, true, "OK");
        body.add("data", data);
        return body;
    }

    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("png", "image/png");
        TYPES.put("pdf", "application/pdf");
        TYPES.put("wav", "audio/wav");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("html", "text/html; charset=utf-8");
    }

    /** /files/name and /audio/name serve data/files/name. */
    private static void serveFile(HttpExchange ex, String path) throws IOException, ApiError {
        String name = path.substring(path.indexOf('/', 1) + 1);
        if (name.isEmpty() || name.contains("/") || name.contains("..")) throw new ApiError(404, "No file " + path);
        File file = new File(FILES, name);
        if (!file.isFile()) throw new ApiError(404, "No file " + path);
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(ext, "application/octet-stream"));
        ex.getResponseHeaders().set("Last-Modified", http.format(new Date(file.lastModified())));
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
