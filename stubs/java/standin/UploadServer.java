package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the behaviour-file upload server (app.transfer.ServerConfig.getUrl()): reads the
 * multipart form, un-gzips the file parts and keeps each upload as part name to content.
 */
public class UploadServer extends StandInServer {
    public final LinkedBlockingQueue<Map<String, byte[]>> received = new LinkedBlockingQueue<Map<String, byte[]>>();

    @Override
    protected byte[] handle(HttpExchange exchange, byte[] body) throws Exception {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes("ISO-8859-1");
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int head = pos + boundary.length + 2;
            int next = indexOf(body, boundary, head);
            if (next < 0) {
                break;
            }
            int split = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), head);
            String headers = new String(body, head, split - head, "ISO-8859-1");
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            byte[] content = java.util.Arrays.copyOfRange(body, split + 4, next - 2);
            if (headers.contains("filename=")) {
                content = StandInServer.readAll(new GZIPInputStream(new ByteArrayInputStream(content)));
            }
            parts.put(name, content);
            pos = next;
        }
        received.add(parts);
        return "{\"code\":0}".getBytes("UTF-8");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
