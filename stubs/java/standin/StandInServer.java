package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Base of the stand-in servers for the app's network jobs: an HTTP server on 127.0.0.1 (a free
 * port) that hands each request body to handle and sends back its answer (null: status 400).
 */
public abstract class StandInServer {
    private HttpServer server;

    /** Starts the server; returns its URL, http://127.0.0.1:PORT/. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    protected abstract byte[] handle(HttpExchange exchange, byte[] body) throws Exception;

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        try {
            answer = handle(exchange, readAll(exchange.getRequestBody()));
        } catch (Exception e) {
            answer = null;
        }
        exchange.sendResponseHeaders(answer == null ? 400 : 200, answer == null ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        if (answer != null) {
            out.write(answer);
        }
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /** The parts of a multipart form, name to content; file parts un-gzipped when asked. */
    static Map<String, byte[]> multipart(HttpExchange exchange, byte[] body, boolean gunzipFiles) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, "ISO-8859-1");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int pos = text.indexOf(boundary);
        int next;
        while ((next = text.indexOf(boundary, pos + boundary.length())) >= 0) {
            int split = text.indexOf("\r\n\r\n", pos);
            String headers = text.substring(pos, split);
            int nameAt = headers.indexOf("name=\"") + 6;
            byte[] content = Arrays.copyOfRange(body, split + 4, next - 2);
            if (gunzipFiles && headers.contains("filename=")) {
                content = readAll(new GZIPInputStream(new ByteArrayInputStream(content)));
            }
            parts.put(headers.substring(nameAt, headers.indexOf('"', nameAt)), content);
            pos = next;
        }
        return parts;
    }
}
