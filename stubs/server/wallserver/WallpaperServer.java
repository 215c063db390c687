/*
 * Stand-in for the app's wallpaper server (http://wallserver.example/nilpaper/ and
 * http://wallpapers.example/api/), which can't be had here. The JVM's proxy setting sends both
 * addresses to it, so it sees absolute request URIs. Every answer is computed from a data folder:
 * one folder per category, whose cover.png is the category's picture and whose other PNGs are its
 * wallpapers. Run alone: java wallserver.WallpaperServer PORT DATA_FOLDER
 */
package wallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request is routed by handle: a POST to a path ending in /action.php gets a JSON answer
 * built by answer from the parsed form, a GET for a PNG under a listed category folder gets that
 * file's bytes, and anything else gets 404. The category list is read again from the data folder
 * on each request and sorted by name, so new folders show up without a restart.
 */
public class WallpaperServer implements HttpHandler {

    private static final String COVER = "cover.png";
    private static final Pattern PICTURE = Pattern.compile("/(?:nilpaper/tutorial|api/images|api/thumbs)/([^/]+)/([^/]+\\.png)");

    private final File data;

    private WallpaperServer(File data) {
        this.data = data;
    }

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new WallpaperServer(data));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher picture = PICTURE.matcher(path);
        File file = picture.matches() && categories().contains(picture.group(1))
                ? new File(new File(data, picture.group(1)), picture.group(2)) : null;
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/action.php")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                send(exchange, 200, "application/json", answer(form(body)).toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        } else if ("GET".equals(exchange.getRequestMethod()) && file != null && file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(Map<String, String> form) throws JSONException {
        JSONArray payload = new JSONArray();
        String action = form.get("action");
        String category = form.get("category");
        List<String> categories = categories();
        // Ids and sequences are 1-based positions in the sorted list: folders named b and a give a
        // the id 1 and b the id 2.
        if ("getcategorylistgirlwalls".equals(action)) {
            for (int i = 0; i < categories.size(); i++) {
                payload.put(new JSONObject().put("id", String.valueOf(i + 1)).put("image", categories.get(i) + "/" + COVER)
                        .put("section", categories.get(i)).put("sequence", String.valueOf(i + 1)));
            }
        } else if ("ImageList".equals(action) && categories.contains(category)) {
            for (String name : sorted(new File(data, category).list())) {
                if (name.endsWith(".png") && !name.equals(COVER)) {
                    payload.put(new JSONObject().put("image", "images/" + category + "/" + name)
                            .put("thumb", "thumbs/" + category + "/" + name).put("category", category));
                }
            }
        } else {
            return new JSONObject().put("status", "0").put("payload", payload);
        }
        return new JSONObject().put("status", "1").put("payload", payload);
    }

    private List<String> categories() {
        List<String> categories = new ArrayList<>();
        for (String name : sorted(data.list())) {
            if (new File(data, name).isDirectory()) {
                categories.add(name);
            }
        }
        return categories;
    }

    private static List<String> sorted(String[] names) {
        List<String> list = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        list.sort(null);
        return list;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
