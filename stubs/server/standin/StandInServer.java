/*
 * Stand-in for the park's backend, which is not to be had here: a plain HTTP server on loopback.
 * It answers each request from a file in its data folder named for the request's path (the file
 * itself, or the path plus ".json"), answers uploads (PUT) with success, and records every request
 * it gets so that a run can show what the app sent. The app reaches it as its HTTP proxy
 * (http.proxyHost/http.proxyPort), so every http host the app names lands here.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StandInServer {

    /** One request as it arrived: the query is URL-decoded, the body is read as UTF-8. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : "\n    " + body);
        }
    }

    private final File dataDir;
    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String query = uri.getRawQuery() == null ? "" : URLDecoder.decode(uri.getRawQuery(), "UTF-8");
        byte[] body = exchange.getRequestBody().readAllBytes();
        synchronized (requests) {
            requests.add(new Request(exchange.getRequestMethod(), path, query, new String(body, StandardCharsets.UTF_8)));
        }
        int status = 200;
        byte[] answer = new byte[0];
        String type = "application/json;charset=UTF-8";
        File file = new File(dataDir, path);
        File json = new File(dataDir, path + ".json");
        if (exchange.getRequestMethod().equals("PUT")) {
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
        } else if (file.isFile()) {
            answer = Files.readAllBytes(file.toPath());
            type = "application/octet-stream";
        } else if (json.isFile()) {
            answer = Files.readAllBytes(json.toPath());
        } else {
            status = 404;
            answer = ("{\"code\":404,\"msg\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
