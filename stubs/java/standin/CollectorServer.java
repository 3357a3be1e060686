package standin;

import com.sun.net.httpserver.HttpExchange;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * Stand-in for the analytics collector that app.transfer.Uploader posts events to: checks that
 * each body is a JSON event request and keeps it.
 */
public class CollectorServer extends StandInServer {
    public final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<JSONObject>();

    @Override
    protected byte[] handle(HttpExchange exchange, byte[] body) throws Exception {
        JSONObject event = new JSONObject(new String(body, "UTF-8"));
        event.getJSONObject("d").getJSONArray("ev");
        received.add(event);
        return "{\"code\":0}".getBytes("UTF-8");
    }
}
