// Stand-in for the app catalog server and the store page, which can't be reached here: one HTTP
// server on 127.0.0.1 on a free port that answers from the data files in stubs/.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import unnamed.AdConfig;

/**
 * Rereads its data files on every request: each tab-separated catalog.tsv line (name, icon file,
 * link) becomes one catalog entry, whose icon and poster are both that file's URL here. Icons are
 * served by file name from stubs/icons. A store page gives only the version listed for the id in
 * store-versions.properties, or 404.
 */
public final class StubServers {
    private static final File DATA = new File("stubs");
    private static HttpServer server;

    private StubServers() {
    }

    /** Starts the server once and points AdConfig's URL settings at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/json_data/photography.php", StubServers::catalog);
            server.createContext("/icons/", StubServers::icon);
            server.createContext("/store/apps/details", StubServers::storePage);
            server.start();
        }
        AdConfig.catalogBaseUrl = baseUrl() + "json_data/";
        AdConfig.storeUrl = baseUrl() + "store/apps/details?id=";
    }

    private static String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** POST photography.php: {"data":[…]} with one entry a line of catalog.tsv. */
    private static void catalog(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        List<Map<String, String>> apps = new ArrayList<>();
        for (String line : Files.readAllLines(new File(DATA, "catalog.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            String icon = baseUrl() + "icons/" + fields[1];
            Map<String, String> app = new LinkedHashMap<>();
            app.put("app_name", fields[0]);
            app.put("app_icon", icon);
            app.put("app_link", fields[2]);
            app.put("app_poster", icon);
            apps.add(app);
        }
        byte[] body = new Gson().toJson(Collections.singletonMap("data", apps)).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json", body);
    }

    private static void icon(HttpExchange exchange) throws IOException {
        File file = new File(new File(DATA, "icons"), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** GET details?id=<package>: a page whose "Current Version" label has the version as sibling. */
    private static void storePage(HttpExchange exchange) throws IOException {
        String id = null;
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            if (pair.startsWith("id=")) {
                id = pair.substring(3);
            }
        }
        Properties versions = new Properties();
        try (InputStream in = new FileInputStream(new File(DATA, "store-versions.properties"))) {
            versions.load(in);
        }
        String version = id == null ? null : versions.getProperty(id);
        if (version == null) {
            send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String page = "<html><body><h1>" + id + "</h1><div><div>Current Version</div><span>" + version
                + "</span></div></body></html>";
        send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
