// Stand-in for the servers the app reads, which can't be reached from here: the remote config
// host (GET .../downloader.json?bundle_id=...), the Dailymotion API (GET /videos) and the link
// service that lists a Dailymotion page's files (GET /?url=<page url>).
// It listens on this machine's loopback address and answers from files in a folder: the config
// downloader.json and the catalogue videos.json, in trending order, where "{base}" stands for the
// server's own URL. GET /thumbnail.png answers the app's logo as every video's thumbnail.
package com.norvano.videodownloader.allvideo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jsoup.nodes.Document;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    private final HttpServer server;
    private final Path folder;

    public StandInServer(Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = "application/json";
        byte[] body = null;
        if (path.endsWith("/downloader.json") && query.containsKey("bundle_id")) {
            body = Files.readAllBytes(folder.resolve("downloader.json"));
        } else if (path.equals("/videos")) {
            body = videos(query).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/") && query.containsKey("url")) {
            String page = filesPage(query.get("url"));
            body = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.equals("/thumbnail.png")) {
            body = Files.readAllBytes(Paths.get("src/main/res/drawable/logo.png"));
            type = "image/png";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private JsonArray catalogue() throws IOException {
        String catalogue = new String(Files.readAllBytes(folder.resolve("videos.json")), StandardCharsets.UTF_8);
        return new JsonParser().parse(catalogue.replace("{base}", url())).getAsJsonArray();
    }

    /**
     * The link service's page for the catalogue video at that page URL: its title, and a link to
     * each of its files with the quality as the link's text. Null when the catalogue lacks it.
     */
    private String filesPage(String pageUrl) throws IOException {
        for (JsonElement element : catalogue()) {
            JsonObject video = element.getAsJsonObject();
            if (video.get("url").getAsString().equals(pageUrl)) {
                Document page = Document.createShell(url());
                page.title(video.get("title").getAsString());
                for (Map.Entry<String, JsonElement> file : video.getAsJsonObject("files").entrySet()) {
                    page.body().appendElement("a").attr("href", file.getValue().getAsString()).text(file.getKey());
                }
                return page.outerHtml();
            }
        }
        return null;
    }

    /**
     * The catalogue's first "limit" videos, each with only the "fields" asked for.
     */
    private String videos(Map<String, String> query) throws IOException {
        JsonArray videos = catalogue();
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        String[] fields = query.getOrDefault("fields", "id,title").split(",");
        JsonArray list = new JsonArray();
        for (JsonElement video : videos) {
            if (list.size() == limit) {
                break;
            }
            JsonObject picked = new JsonObject();
            for (String field : fields) {
                if (video.getAsJsonObject().has(field)) {
                    picked.add(field, video.getAsJsonObject().get(field));
                }
            }
            list.add(picked);
        }
        JsonObject answer = new JsonObject();
        // Always page 1: any page parameter is ignored, whereas the Dailymotion API returns the
        // page asked for.
        answer.addProperty("page", 1);
        answer.addProperty("limit", limit);
        answer.addProperty("has_more", videos.size() > limit);
        answer.add("list", list);
        return answer.toString();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        return query;
    }
}
