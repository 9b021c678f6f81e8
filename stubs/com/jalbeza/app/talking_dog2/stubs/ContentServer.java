package com.jalbeza.app.talking_dog2.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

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
 */
public class ContentServer {
    public final HttpServer server;

    public ContentServer(File folder, int port) throws IOException {
        String root = folder.getCanonicalPath() + File.separator;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(root);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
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
