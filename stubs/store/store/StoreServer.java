/*
 * Stand-in for the app store's update server (http://store.example/?r=shop/app/update) and its
 * file downloads, over a catalog folder: CATALOG/<app>/<package>.json holds an entry with the
 * AppEntity fields, and any file under CATALOG is served at /files/<path>.
 * An update request is answered with the entries whose "No" is newer than the posted one.
 * Run by hand: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=store.StoreServer -Dexec.arguments=CATALOG,PORT
 */
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class StoreServer implements HttpHandler {
    private static final ObjectMapper mapper = new ObjectMapper();
    private final File catalog;
    private final HttpServer server;

    public StoreServer(File catalog, int port) throws IOException {
        this.catalog = catalog;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(catalog, path.substring("/files/".length()));
            boolean found = file.isFile();
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file.toPath()) : new byte[0]);
        } else {
            send(exchange, 200, mapper.writeValueAsBytes(update(exchange)));
        }
    }

    /** {"status":0,"data":{"apps":[newer entries]}}; status 1 when the catalog lacks the app. */
    private ObjectNode update(HttpExchange exchange) throws IOException {
        ObjectNode answer = mapper.createObjectNode();
        ArrayNode apps = answer.putObject("data").putArray("apps");
        File appDir = new File(catalog, String.valueOf(query(exchange.getRequestURI().getRawQuery()).get("app")));
        answer.put("status", appDir.isDirectory() ? 0 : 1);
        if (!appDir.isDirectory()) {
            return answer;
        }
        JsonNode posted = mapper.readTree(exchange.getRequestBody()).path("data").path("apps");
        for (JsonNode app : posted) {
            File entry = new File(appDir, app.path("package").getTextValue() + ".json");
            if (entry.isFile()) {
                JsonNode newest = mapper.readTree(entry);
                if (newest.path("No").getIntValue() > app.path("No").getIntValue()) {
                    apps.add(newest);
                }
            }
        }
        return answer;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        StoreServer store = new StoreServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("store serving " + args[0] + " on 127.0.0.1:" + store.getPort());
    }
}
