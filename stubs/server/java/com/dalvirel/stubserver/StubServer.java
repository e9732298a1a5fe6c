// Stand-in server for the app API, the registration API and the consent API, for tests and the
// start command: answers from the JSON, image, CSS and HTML files in its data dir (system property
// barum.stubdata, default stubs/server/data) and stores what is posted.
package com.dalvirel.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    /** Width of the resized product images. */
    private static final int RESIZED_WIDTH = 100;
    private static final List<String> POSTS = Arrays.asList("/api/saveAnswer", "/registration/remote-reg", "/api/users/subscribe");
    private static final String[] REG_REQUIRED = {"name", "email", "street", "phone", "city", "zip", "country",
            "pneu_type", "pneu_size", "pneu_dot_1", "service_id"};

    private final HttpServer server;
    private final File dataDir = new File(System.getProperty("barum.stubdata", "stubs/server/data"));
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, List<JsonObject>> stored = new ConcurrentHashMap<>();

    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts on a free loopback port. */
    public static StubServer start() {
        try {
            return new StubServer(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Paths with their (decoded) query, in the order they came. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** What was posted: "saveAnswer", "registration" or "subscribe". */
    public List<JsonObject> stored(String kind) {
        List<JsonObject> list = stored.get(kind);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private int store(String kind, JsonObject o) {
        List<JsonObject> list = stored.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
        synchronized (list) {
            list.add(o);
            return list.size();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        requests.add(path + (raw == null ? "" : "?" + ex.getRequestURI().getQuery()));
        Reply r;
        try {
            boolean post = "POST".equals(ex.getRequestMethod());
            r = post != POSTS.contains(path) ? text(405, "Method not allowed")
                    : route(path.substring(1).split("/"), query(raw), ex);
        } catch (IllegalArgumentException e) {
            r = text(400, "Bad request: " + e.getMessage());
        } catch (Exception e) {
            r = text(500, e.toString());
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private Reply route(String[] p, Map<String, String> q, HttpExchange ex) throws IOException {
        String id = p.length == 3 ? p[2] : null;
        if (p[0].equals("api") && p.length >= 2 && p.length <= 4) {
            switch (p[1] + (p.length == 2 ? "" : p.length == 3 ? "/" : "//")) {
                case "getVersions": return json(read("versions.json"));
                case "getDealers": return json(read("dealers.json"));
                case "getNews": return json(strip(array("news.json"), "body"));
                case "getNews/": return page(find(array("news.json"), id), "", "img", "body");
                case "getTips": return json(strip(array("tips.json"), "body"));
                case "getTip/": return page(find(array("tips.json"), id), "", null, "body");
                case "getTravelTips": return json(strip(array("travel_tips.json"), "css", "image", "text"));
                case "getTravelTip/": {
                    JsonObject t = find(array("travel_tips.json"), id);
                    return page(t, t == null ? "" : "<link rel=\"stylesheet\" type=\"text/css\" href=\""
                            + t.get("css").getAsString() + "\">", "image", "text");
                }
                case "getProducts": return json(products(q));
                case "getProduct/": return json(find(array("products.json"), id));
                case "image/": return image(id, false);
                case "image//": return "resized".equals(p[2]) ? image(p[3], true) : null404();
                case "getGame": return json(read("game.json"));
                case "saveAnswer": {
                    JsonObject answer = body(ex);
                    return answer == null ? text(400, "JSON object expected") : json(idOf(store("saveAnswer", answer)));
                }
                case "getMobility": return json(read("mobility.json"));
                case "getTyreLabels": return json(tyreLabels(q));
                case "getTyreLabels/": {
                    JsonObject label = find(array("tyre_labels.json"), id);
                    return label == null ? null404() : file(new File(dataDir, "images/" + label.get("image").getAsString()));
                }
                case "users/":
                    if ("subscribe".equals(id)) {
                        JsonObject consent = body(ex);
                        return consent == null || str(consent, "email") == null ? text(400, "email expected")
                                : json(idOf(store("subscribe", consent)));
                    }
                    return null404();
                default: return null404();
            }
        }
        if (p[0].equals("registration") && p.length == 2) {
            JsonObject reg = read("registration.json").getAsJsonObject();
            switch (p[1]) {
                case "get-tires.json": return json(strip(select(reg.getAsJsonArray("tires"), "type", q.get("type")), "type", "sizes"));
                case "get-tire-sizes.json": {
                    JsonObject tire = find(reg.getAsJsonArray("tires"), String.valueOf(Integer.parseInt(q.get("id"))));
                    return json(tire == null ? new JsonArray() : tire.getAsJsonArray("sizes"));
                }
                case "get-services.json": return json(strip(select(reg.getAsJsonArray("services"), "country", q.get("country")), "country"));
                case "get-sellers.json": return json(strip(select(reg.getAsJsonArray("sellers"), "country", q.get("country")), "country"));
                case "remote-reg": return json(register(reg, ex));
                default: return null404();
            }
        }
        File web = new File(dataDir, "web").getCanonicalFile();
        File f = new File(web, String.join("/", p)).getCanonicalFile();
        return f.toPath().startsWith(web.toPath()) ? file(f) : null404();
    }

    // --- the app API ---

    /** type and period: comma lists of picker rows, row 0 (or -1) = any, row k = code k - 1. */
    private JsonArray products(Map<String, String> q) {
        Set<Integer> types = codes(q.get("type"));
        Set<Integer> periods = codes(q.get("period"));
        int rim = q.containsKey("rimSize") ? Integer.parseInt(q.get("rimSize")) : -1;
        JsonArray out = new JsonArray();
        for (JsonElement e : array("products.json")) {
            JsonObject o = e.getAsJsonObject();
            if ((types == null || types.contains(o.get("type").getAsInt()))
                    && (periods == null || periods.contains(o.get("period").getAsInt()))
                    && (rim < 0 || Arrays.asList(o.get("rims").getAsString().split("[^0-9]+")).contains(String.valueOf(rim)))) {
                out.add(o);
            }
        }
        return out;
    }

    private static Set<Integer> codes(String list) {
        if (list == null || list.trim().isEmpty()) {
            return null;
        }
        Set<Integer> codes = new HashSet<>();
        for (String s : list.split(",")) {
            int row = Integer.parseInt(s.trim());
            if (row <= 0) {
                return null;
            }
            codes.add(row - 1);
        }
        return codes;
    }

    /** Results, or the pattern options when several patterns fit and none is asked for. */
    private JsonObject tyreLabels(Map<String, String> q) {
        JsonArray res = new JsonArray();
        Map<String, String> patterns = new LinkedHashMap<>();
        for (JsonElement e : array("tyre_labels.json")) {
            JsonObject o = e.getAsJsonObject();
            boolean fits = true;
            for (String key : new String[]{"width", "aspect", "rim", "season", "pattern"}) {
                String want = q.get(key);
                fits &= want == null || want.isEmpty() || want.equals(str(o, key));
            }
            if (fits) {
                JsonObject r = new JsonObject();
                r.add("id", o.get("id"));
                r.add("text", o.get("text"));
                res.add(r);
                patterns.put(str(o, "pattern"), str(o, "patternName"));
            }
        }
        JsonObject out = new JsonObject();
        if (q.get("pattern") == null && patterns.size() > 1) {
            JsonArray opts = new JsonArray();
            for (Map.Entry<String, String> pat : patterns.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", pat.getKey());
                o.addProperty("text", pat.getValue());
                opts.add(o);
            }
            JsonObject options = new JsonObject();
            options.add("patterns", opts);
            out.add("res", new JsonArray());
            out.add("opts", options);
        } else {
            out.add("res", res);
        }
        return out;
    }

    private Reply image(String id, boolean resized) throws IOException {
        if (!id.matches("[A-Za-z0-9_-]+")) {
            return null404();
        }
        File f = new File(dataDir, "images/" + id + ".png");
        if (!resized || !f.isFile()) {
            return file(f);
        }
        BufferedImage src = ImageIO.read(f);
        int h = Math.max(1, src.getHeight() * RESIZED_WIDTH / src.getWidth());
        BufferedImage dst = new BufferedImage(RESIZED_WIDTH, h, BufferedImage.TYPE_INT_RGB);
        dst.getGraphics().drawImage(src.getScaledInstance(RESIZED_WIDTH, h, Image.SCALE_SMOOTH), 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(dst, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** An HTML page from a record: title (or country), an optional image and the body text. */
    private static Reply page(JsonObject o, String head, String imgKey, String bodyKey) {
        if (o == null) {
            return null404();
        }
        String title = o.has("title") ? str(o, "title") : str(o, "country");
        String img = imgKey == null ? "" : "<img src=\"" + str(o, imgKey) + "\">";
        return new Reply(200, HTML, ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + head + "</head>\n<body><h1>" + title + "</h1>" + img + str(o, bodyKey) + "</body></html>\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    // --- the registration API ---

    private JsonObject register(JsonObject reg, HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0 || !type.startsWith("multipart/form-data")) {
            return status(false, "Očekáván multipart/form-data");
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        JsonObject record = new JsonObject();
        JsonArray files = new JsonArray();
        Map<String, String> fields = new HashMap<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                JsonObject f = new JsonObject();
                f.addProperty("part", name);
                f.addProperty("filename", fileName);
                f.addProperty("size", content.length());
                files.add(f);
                fields.put(name, content.isEmpty() ? null : fileName);
            } else {
                String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                record.addProperty(name, value);
                fields.put(name, value);
            }
        }
        for (String key : REG_REQUIRED) {
            if (fields.get(key) == null || fields.get(key).trim().isEmpty()) {
                return status(false, "Chybí povinný údaj: " + key);
            }
        }
        if (fields.get("service_doc") == null) {
            return status(false, "Chybí doklad servisu (service_doc)");
        }
        JsonObject tire = find(reg.getAsJsonArray("tires"), fields.get("pneu_type"));
        if (tire == null || find(tire.getAsJsonArray("sizes"), fields.get("pneu_size")) == null) {
            return status(false, "Neznámý typ nebo rozměr pneumatiky");
        }
        String country = fields.get("country");
        if (find(select(reg.getAsJsonArray("services"), "country", country), fields.get("service_id")) == null) {
            return status(false, "Neznámý servis pro zemi " + country);
        }
        if (fields.get("seller_id") != null) {
            if (find(select(reg.getAsJsonArray("sellers"), "country", country), fields.get("seller_id")) == null) {
                return status(false, "Neznámý prodejce pro zemi " + country);
            }
            if (fields.get("seller_doc") == null) {
                return status(false, "Chybí doklad prodejce (seller_doc)");
            }
        }
        record.add("files", files);
        synchronized (stored) {
            int n = stored("registration").size() + 1;
            record.addProperty("id", n);
            store("registration", record);
            return status(true, "Registrace č. " + n + " byla přijata");
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static JsonObject status(boolean success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        return o;
    }

    // --- helpers ---

    private JsonElement read(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonArray array(String name) {
        return read(name).getAsJsonArray();
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (id != null && id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Records whose key equals the value (ignoring case); all records when the value is null. */
    private static JsonArray select(JsonArray array, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            if (value == null || value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray strip(JsonArray array, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String key : keys) {
                o.remove(key);
            }
            out.add(o);
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject idOf(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try {
            JsonElement e = new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static Reply json(JsonElement e) {
        return e == null ? null404() : new Reply(200, JSON, new Gson().toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply file(File f) throws IOException {
        if (!f.isFile()) {
            return null404();
        }
        String n = f.getName();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".css") ? "text/css; charset=utf-8"
                : n.endsWith(".html") ? HTML : n.endsWith(".json") ? JSON : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(f.toPath()));
    }

    private static Reply text(int code, String msg) {
        return new Reply(code, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply null404() {
        return text(404, "Not found");
    }
}
