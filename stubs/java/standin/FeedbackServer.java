package standin;

import com.sun.net.httpserver.HttpExchange;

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
        Map<String, byte[]> parts = multipart(exchange, body, false);
        received.add(parts);
        byte[] content = parts.get("content");
        String code = content == null || content.length == 0 ? "400" : "200";
        return ("{\"code\":\"" + code + "\"}").getBytes("UTF-8");
    }
}
