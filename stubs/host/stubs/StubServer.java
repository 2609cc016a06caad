package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

/**
 * Stand-in for the score-data servers that the app names, which can't be reached here. A loopback
 * HTTP server answers GET /host/path?query from the file stubs/data/host/path?query (a folder
 * answers with its file "index"), and 404 for anything else. The setting SERVER_PROPERTY holds
 * its address; while it is set, every http and https URL that the app opens goes to this server
 * as http://address/host/path?query, its own code and URLs unchanged.
 */
public final class StubServer {

    public static final String SERVER_PROPERTY = "cricket.stub.server";

    private StubServer() {
    }

    /** Starts the server once per JVM, sets the setting and routes the app's URLs through it. */
    public static synchronized void start() throws IOException {
        if (System.getProperty(SERVER_PROPERTY) == null) {
            final File root = new File("stubs/data").getAbsoluteFile();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String query = exchange.getRequestURI().getRawQuery();
                File file = new File(root, exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
                if (file.isDirectory()) {
                    file = new File(file, "index");
                }
                boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
                        && file.getCanonicalPath().startsWith(root.getCanonicalPath());
                byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(found ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NOT_FOUND, found && body.length > 0 ? body.length : -1);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            System.setProperty(SERVER_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
        }
        try {
            URL.setURLStreamHandlerFactory(protocol ->
                    protocol.equals("http") || protocol.equals("https") ? new Router(protocol) : null);
        } catch (Error alreadySet) {
            // One factory per JVM: the one set first reads the same setting.
        }
    }

    private static final class Router extends URLStreamHandler {
        private final URLStreamHandler plain;

        Router(String protocol) {
            plain = protocol.equals("http") ? new sun.net.www.protocol.http.Handler() : new sun.net.www.protocol.https.Handler();
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            String address = System.getProperty(SERVER_PROPERTY);
            if (address == null) {
                return new URL(null, url.toExternalForm(), plain).openConnection();
            }
            String query = url.getQuery() == null ? "" : "?" + url.getQuery();
            URL routed = new URL(null, "http://" + address + "/" + url.getHost() + url.getPath() + query,
                    new sun.net.www.protocol.http.Handler());
            return routed.openConnection();
        }
    }
}
