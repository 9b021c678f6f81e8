// Stand-in for the app's media and content servers, which can't be had here (see the class comment).
package com.jalbeza.app.talking_dog2.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the app's media servers (cdn.example/media/ for the foods, content-cdn.example/
 * cmmanager/ for the music), which can't be had. It serves the files of one content folder over
 * HTTP on this machine: GET /a/b answers the file folder/a/b, or 404 when there is none.
 *
 * Start it with {@code new ContentServer(folder, 0).start()} (0 takes a free port) or from the
 * command line with {@code java ContentServer <folder> [port]}, then point the app at it with the
 * system properties read where MainActivity builds its download addresses:
 * {@code talking_dog2.media_server=<url()>media/} and
 * {@code talking_dog2.content_server=<url()>cmmanager/}, with the clips in those subfolders
 * (e.g. media/<id>/movie720.mp4, cmmanager/com.jalbeza.app.talking.dog/<id>/<name>.mp3).
 * Other answers (e.g. a content list) can be added with {@code server.createContext}.
 *
 * It also answers the mini games' new-content lists (cdn.example/content/ in the app; setting
 * {@code talking_dog2.new_content_server=<url()>}): GET /talking.dog2.cross-stitch-mini/ (or
 * /talking.dog.coloring-mini/ for coloring) gives a JSON list with one entry per subfolder of
 * folder/<list>/: key = the subfolder's name, thumbnail = its thumbnail.* file, content = its other
 * files by type (the name before the dot: map, titleset), timestamp = the subfolder's time.
 */
public class ContentServer {
    public final HttpServer server;

    public ContentServer(File folder, int port) throws IOException {
        String root = folder.getCanonicalPath() + File.separator;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        HttpHandler files = exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(root);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
        server.createContext("/", files);
        for (String list : new String[]{"/talking.dog2.cross-stitch-mini/", "/talking.dog.coloring-mini/"}) {
            server.createContext(list, exchange -> {
                File[] entries = new File(root, list).listFiles(File::isDirectory);
                if (!exchange.getRequestURI().getPath().equals(list) || entries == null) {
                    files.handle(exchange);
                    return;
                }
                List<Map<String, Object>> answer = new ArrayList<>();
                for (File entry : entries) {
                    Map<String, Object> data = new TreeMap<>();
                    Map<String, String> content = new TreeMap<>();
                    for (File file : entry.listFiles()) {
                        String type = file.getName().split("\\.")[0];
                        String address = url() + list.substring(1) + entry.getName() + "/" + file.getName();
                        if (type.equals("thumbnail")) {
                            data.put("thumbnail", address);
                        } else {
                            content.put(type, address);
                        }
                    }
                    data.put("key", entry.getName());
                    data.put("content", content);
                    data.put("timestamp", entry.lastModified());
                    answer.add(data);
                }
                byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
    }

    /** The server's address, ending in a slash. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public ContentServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ContentServer contentServer = new ContentServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        System.out.println("Serving " + args[0] + " at " + contentServer.url());
    }
}
