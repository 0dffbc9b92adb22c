// Stand-in for the app's ads server, which can't be had here: it serves the products list and the
// icons from files under one folder, laid out as SplashScreen.productsUrl and imageBaseUrl expect
// (<folder>/photographyadds/get_all_products.php, <folder>/photographyadds/image/<name>).
package adsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdsServer {
    private final HttpServer server;
    private final String host;

    /** Serves the files under root on host, at a free port. */
    public AdsServer(String host, final File root) throws IOException {
        this.host = host;
        server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type",
                        file.getName().endsWith(".png") ? "image/png" : "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /** The address of the "photographyadds" folder, ending in a slash. */
    public String adsUrl() {
        return "http://" + host + ":" + server.getAddress().getPort() + "/photographyadds/";
    }

    public void stop() {
        server.stop(0);
    }
}
