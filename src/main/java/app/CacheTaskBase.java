/*
 * Builds a multipart/form-data body in memory and posts it for a subclass that supplies the target
 * URL and the named byte parts. start() hands the task to its CacheHost, which is expected to call
 * run(). run() reads the URL first and reads the parts only when there is a URL. It always ends by
 * reporting through onTaskDone, passing false when the URL or the parts are null or the post
 * threw.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Uploads what readBehaviors returns as a multipart form (one file part per entry, plus the
 * fields "appkey" and "header") to getUrl(), then tells the host the outcome.
 */
public abstract class CacheTaskBase implements Runnable {
    private static final String BOUNDARY = "----cachetask7d91a2";

    protected final CacheHost host;
    protected final String appKey;
    protected final String header;

    public CacheTaskBase(CacheHost host, String appKey, String header) {
        this.host = host;
        this.appKey = appKey;
        this.header = header;
    }

    public abstract String getUrl();

    public abstract Map<String, byte[]> readBehaviors();

    /** Hands the task to its host to be run. */
    public void start() {
        host.execute(this);
    }

    @Override
    public void run() {
        boolean ok = false;
        String url = getUrl();
        // readBehaviors is never called when no URL is set, so nothing is read for an upload that
        // cannot happen.
        Map<String, byte[]> parts = url == null ? null : readBehaviors();
        if (parts != null) {
            try {
                ok = post(url, parts);
            } catch (Exception e) {
                app.util.ErrorLog.log(e);
            }
        }
        // Reached on every path, so the host hears about each task, including skipped and failed
        // ones.
        host.onTaskDone(this, ok);
    }

    private boolean post(String url, Map<String, byte[]> parts) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        writeField(body, "appkey", appKey);
        writeField(body, "header", header);
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            // Each part's file name is its key plus ".gz"; the bytes are written exactly as
            // readBehaviors gave them.
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + part.getKey() + ".gz\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            body.write(part.getValue());
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        // Success means HttpPost returned a body, which it does only when the server answered 200.
        return app.util.HttpPost.post(url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray()) != null;
    }

    private static void writeField(ByteArrayOutputStream body, String name, String value) throws Exception {
        // A null field is left out of the body entirely rather than sent empty.
        if (value != null) {
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                    + value + "\r\n").getBytes("UTF-8"));
        }
    }
}
