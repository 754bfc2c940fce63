// Stand-in for the video site's player config server, which can't be reached here. It answers
// GET /video/<id>/config with a config whose request.files.progressive lists, one entry each, the
// files of its folder named <id>_<width>x<height>.<extension>, and serves those files under
// /files/; an id with no file gets 404. The app reaches it through the JVM settings
// http.proxyHost and http.proxyPort, which point its requests at this server.
package playerconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerConfigServer {
    private static final Pattern CONFIG_PATH = Pattern.compile("/video/(\\d+)/config");
    private static final Pattern FILE_NAME = Pattern.compile("(\\d+)_(\\d+)x(\\d+)\\.\\w+");

    private final File folder;
    private final HttpServer server;

    /** Starts serving folder on a free port of the loopback address. */
    public PlayerConfigServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/video/", this::config);
        server.createContext("/files/", this::file);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange exchange) throws IOException {
        Matcher path = CONFIG_PATH.matcher(exchange.getRequestURI().getPath());
        JSONArray progressive = new JSONArray();
        String[] names = path.matches() ? folder.list() : null;
        try {
            for (int i = 0; names != null && i < names.length; i++) {
                Matcher name = FILE_NAME.matcher(names[i]);
                if (name.matches() && name.group(1).equals(path.group(1))) {
                    progressive.put(new JSONObject()
                            .put("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + names[i])
                            .put("width", Integer.parseInt(name.group(2)))
                            .put("height", Integer.parseInt(name.group(3))));
                }
            }
            if (progressive.length() == 0) {
                send(exchange, 404, new byte[0]);
                return;
            }
            JSONObject config = new JSONObject().put("request",
                    new JSONObject().put("files", new JSONObject().put("progressive", progressive)));
            send(exchange, 200, config.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(folder, name);
        if (!FILE_NAME.matcher(name).matches() || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
