package standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the behaviour-file upload server (app.transfer.ServerConfig.getUrl()): reads the
 * multipart form, un-gzips the file parts and keeps each upload as part name to content.
 */
public class UploadServer extends StandInServer {
    public final LinkedBlockingQueue<Map<String, byte[]>> received = new LinkedBlockingQueue<Map<String, byte[]>>();

    @Override
    protected byte[] handle(HttpExchange exchange, byte[] body) throws Exception {
        Map<String, byte[]> parts = multipart(exchange, body, true);
        received.add(parts);
        return "{\"code\":0}".getBytes("UTF-8");
    }
}
