package standin;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the update server (UpdateServiceProvider.getServerUrls()[0]): holds the latest
 * version per channel and answers GET update?channelId=&versionCode=&shortName= with it when it
 * is newer than the asker's, else with update 0.
 */
public class UpdateServer extends StandInServer {
    /** channel id to {versionCode, versionName}. */
    public final Map<String, String[]> versions = new HashMap<String, String[]>();
    /** The queries asked, in order. */
    public final java.util.concurrent.LinkedBlockingQueue<Map<String, String>> asked =
            new java.util.concurrent.LinkedBlockingQueue<Map<String, String>>();

    @Override
    protected byte[] handle(HttpExchange exchange, byte[] body) throws Exception {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        asked.add(query);
        String[] latest = versions.get(query.get("channelId"));
        String answer = "{\"code\":\"200\",\"update\":0}";
        if (latest != null && Integer.parseInt(latest[0]) > Integer.parseInt(query.get("versionCode"))) {
            answer = "{\"code\":\"200\",\"update\":1,\"versionCode\":" + latest[0]
                    + ",\"versionName\":\"" + latest[1] + "\"}";
        }
        return answer.getBytes("UTF-8");
    }
}
