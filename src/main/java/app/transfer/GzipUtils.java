package app.transfer;

import app.util.ErrorLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils
{
    /**
     * Never returns null. If compression fails, the error is logged and whatever bytes were
     * written, possibly none, are returned.
     */
    public static byte[] compress(byte[] data) {

        ByteArrayInputStream bin = new ByteArrayInputStream(data);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        compressStream(bin, bOut);
        // Read after compressStream has written the gzip trailer. Flushing or closing a
        // ByteArrayOutputStream afterwards changes nothing.
        byte[] result = bOut.toByteArray();

        try {
            bOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            bOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            bin.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void compressStream(InputStream inStream, OutputStream outStream) {
        GZIPOutputStream gzipStream = null;
        try {
            int len = 1024;
            gzipStream = new GZIPOutputStream(outStream);
            byte[] buf = new byte[len];
            while ((len = inStream.read(buf, 0, buf.length)) != -1) {
                gzipStream.write(buf, 0, len);
            }
            // finish writes the gzip trailer; without it the output is not a complete gzip member.
            // Even empty input yields a header and trailer.
            gzipStream.finish();
            gzipStream.flush();
        } catch (Exception e) {
            ErrorLog.log(e);
        } finally {
            // Closing the gzip stream also closes outStream.
            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
