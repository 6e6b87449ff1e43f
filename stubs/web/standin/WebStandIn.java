/*
 * Stand-in for the web that the app reaches, which cannot be reached here: Facebook's mobile pages
 * and Twitter's REST API. One small HTTP server on 127.0.0.1 serves the files that a run or test
 * writes into a folder, as FOLDER/HOST/PATH (the query left off), and issues the OAuth2 bearer
 * tokens that the Twitter API asks for. start() points twitter4j at it by its own settings and
 * routes every https request of this JVM to it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WebStandIn {
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static volatile File root;
    private static HttpServer server;

    private WebStandIn() {
    }

    /** Serves folder from now on; the server is started once for the whole JVM. */
    public static synchronized void start(File folder) throws IOException {
        root = folder;
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", WebStandIn::handle);
        server.start();
        final String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("twitter4j.restBaseURL", base + "api.twitter.com/1.1/");
        System.setProperty("twitter4j.oauth2.tokenURL", base + "api.twitter.com/oauth2/token");
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL(base + url.getHost() + url.getFile()).openConnection();
            }
        });
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        File file = new File(root, path);
        int status = 200;
        String body;
        // Any POST here gets a fresh token without checking the app's key and secret, unlike
        // Twitter, which issues bearer tokens only for valid app credentials.
        if (path.endsWith("/oauth2/token") && "POST".equals(exchange.getRequestMethod())) {
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.add(token);
            body = "{\"token_type\":\"bearer\",\"access_token\":\"" + token + "\"}";
        } else if (path.startsWith("/api.twitter.com/")
                && (authorization == null || !TOKENS.contains(authorization.replaceFirst("^Bearer ", "")))) {
            status = 401;
            body = "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}";
        } else if (file.isFile()) {
            body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
