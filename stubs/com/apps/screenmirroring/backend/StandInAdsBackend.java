// Stand-in for the app maker's ads backend (the server that Screenc_AppConstant.adsManageUrl and
// halfUrl name): not the real service; a small HTTP server on loopback for runs and tests on this
// machine (JVM only). It answers /Ads/Services/app_services.php?app_id=X with the data file
// <folder>/X.json (404 for an unknown app) and /Ads/icons/NAME with <folder>/icons/NAME.
package com.apps.screenmirroring.backend;

import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StandInAdsBackend {

    private final HttpServer server;
    private final Path folder;

    private StandInAdsBackend(HttpServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    /**
     * Serves stubs/backend, read relative to the working directory (the repo root under Maven).
     */
    public static StandInAdsBackend start() throws IOException {
        return start(Paths.get("stubs", "backend"));
    }

    /**
     * Starts on a free port of 127.0.0.1.
     */
    public static StandInAdsBackend start(Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final StandInAdsBackend backend = new StandInAdsBackend(server, folder);
        server.createContext("/Ads/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                backend.answer(exchange);
            }
        });
        server.start();
        return backend;
    }

    /**
     * For example http://127.0.0.1:41234/
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Points the app's two backend addresses at this server.
     */
    public void pointApp() {
        Screenc_AppConstant.halfUrl = baseUrl() + "Ads/";
        Screenc_AppConstant.adsManageUrl = baseUrl() + "Ads/Services/app_services.php?app_id=";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        Path file = null;
        String type = "image/png";
        if (path.equals("/Ads/Services/app_services.php") && query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("app_id=") && pair.substring(7).matches("[A-Za-z0-9_.]+")) {
                    file = folder.resolve(pair.substring(7) + ".json");
                    type = "application/json; charset=utf-8";
                }
            }
        } else if (path.startsWith("/Ads/icons/") && path.substring(11).matches("[A-Za-z0-9_.-]+")) {
            file = folder.resolve("icons").resolve(path.substring(11));
        }

        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
