/*
 * Sends one POST with HttpURLConnection and returns the whole response body. It returns null on
 * any non-200 status or any exception, and it logs every failure instead of throwing it.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a body and reads the answer.
 */
public class HttpPost {

    /** The answer's body when the server answered 200, else null. */
    public static byte[] post(String url, String contentType, byte[] body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
                // Any other status, even another 2xx code, gives null, and callers treat that as
                // failure.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    answer.write(buf, 0, len);
                }
                in.close();
                return answer.toByteArray();
            } finally {
                // Runs on every exit from the inner try, including the early null return and
                // exceptions.
                conn.disconnect();
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            return null;
        }
    }
}
