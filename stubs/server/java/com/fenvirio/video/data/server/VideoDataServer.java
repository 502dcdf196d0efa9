// Stand-in for the video-data server, which cannot be had: a small HTTP server on loopback that
// answers the endpoints the client calls from a JSON data file (videodata.json beside it), serves
// the images under img/, and prints each statistics report it receives.
package com.fenvirio.video.data.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoDataServer {

    /**
     * Where the sample data and images ship, from the project's folder.
     */
    public static final String DATA_DIR = "stubs/server";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final String url;
    private final File dir;
    private final JsonObject data;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private int viewId = 0;

    /**
     * Starts on 127.0.0.1 at the given port (0: a free one), with the data file and images of dir.
     */
    public VideoDataServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        String json = new String(Files.readAllBytes(new File(dir, "videodata.json").toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(json.replace("${host}", url)).getAsJsonObject();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Every request so far, as "path {params}", in the order they arrived.
     */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<String>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            File file = new File(dir, "img/" + new File(path).getName());
            send(exchange, file.isFile() ? 200 : 404, "image/png", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        received.add(path + " " + params);

        String body = null;
        if (path.equals("/media/videoList/id")) {
            JsonObject media = media(params);
            if (media != null) {
                JsonObject video = new JsonObject();
                video.add("media_name", media.get("media_name"));
                video.add("poster", media.get("poster"));
                video.add("media_addr", media.get("media_addr"));
                body = "{\"data\":" + gson.toJson(video) + "}";
            }
        } else if (path.equals("/baofeng/parseUrl")) {
            JsonObject media = find("media", "media_addr", params.get("media_addr"));
            if (media != null) {
                // the client strips exactly this text, so the URL is written as it is
                body = "{\"play_url\":\"" + media.get("play_url").getAsString() + "\"}";
            }
        } else if (path.equals("/object/objectList/id")) {
            if (media(params) != null) {
                body = list("objects", "media_id", params.get("media_id"), "shape");
            }
        } else if (path.equals("/application/allApplicationsList/id")) {
            if (media(params) != null) {
                body = list("applications", "media_id", params.get("media_id"), null);
            }
        } else if (path.equals("/application/relatedInfoList_C_TEST")) {
            if (find("applications", "application_id", params.get("application_id")) != null) {
                body = list("related", "application_id", params.get("application_id"), "content_info");
            }
        } else if (path.startsWith("/stats/")) {
            System.out.println("stats " + path + " " + params);
            body = "{\"data\":[]}";
            if (path.equals("/stats/openVideo")) {
                synchronized (this) {
                    viewId++;
                    body = "{\"data\":[{\"view_id\":" + viewId + "}]}";
                }
            }
        }
        if (body == null) {
            send(exchange, 404, "application/json; charset=utf-8", "{\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject media(Map<String, String> params) {
        JsonObject media = find("media", "media_id", params.get("media_id"));
        if (media == null || !media.get("platform_id").getAsString().equals(params.get("platform_id"))) {
            return null;
        }
        return media;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * {"data":[rows whose key is value]}, with the field asText written as JSON text, as the server
     * keeps it.
     */
    private String list(String table, String key, String value, String asText) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            JsonObject copy = row.getAsJsonObject().deepCopy();
            if (copy.get(key).getAsString().equals(value)) {
                if (asText != null) {
                    copy.addProperty(asText, gson.toJson(copy.get(asText)));
                }
                rows.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", rows);
        return gson.toJson(answer);
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (form == null) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
