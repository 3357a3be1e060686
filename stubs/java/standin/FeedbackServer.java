package standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the feedback server (UpdateServiceProvider.getFeedbackUrl()): reads the multipart
 * form of FeedbackSubmitter, keeps each submission as part name to content (the zip part under
 * "zip"), and answers code "200", or "400" for a form without content.
 */
public class FeedbackServer extends StandInServer {
    public final LinkedBlockingQueue<Map<String, byte[]>> received = new LinkedBlockingQueue<Map<String, byte[]>>();

    @Override
    protected byte[] handle(HttpExchange exchange, byte[] body) throws Exception {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, "ISO-8859-1");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int pos = text.indexOf(boundary);
        int next;
        while ((next = text.indexOf(boundary, pos + boundary.length())) >= 0) {
            int split = text.indexOf("\r\n\r\n", pos);
            int nameAt = text.indexOf("name=\"", pos) + 6;
            parts.put(text.substring(nameAt, text.indexOf('"', nameAt)),
                    Arrays.copyOfRange(body, split + 4, next - 2));
            pos = next;
        }
        received.add(parts);
        byte[] content = parts.get("content");
        String code = content == null || content.length == 0 ? "400" : "200";
        return ("{\"code\":\"" + code + "\"}").getBytes("UTF-8");
    }
}
