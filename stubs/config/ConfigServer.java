// Stand-in for the app's remote init-config server (not reachable here): a small HTTP server on this
// machine that serves stubs/config/app_init.json, the JSON that TaskRunner's "http_cb_main" branch
// and AdManager read. Point the app at it with MainActivity.initUrl = ConfigServer.start(0).
package config;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ConfigServer {

    public static final Path JSON = Paths.get("stubs", "config", "app_init.json");
    static HttpServer server;
    public static int requests;

    /** Starts the server on the loopback address (port 0 = any free port); returns the config URL. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", exchange -> {
                requests++;
                byte[] body = Files.readAllBytes(JSON);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort()
                + "/static/app_init4.json";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
