package app.transfer;

import app.CacheHost;
import app.CacheTaskBase;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a file's content gzip-compressed under the key "behaviors".
 */
public class CacheTask extends CacheTaskBase
{
    String filePath;
    public CacheTask(CacheHost host, String appKey, String header)
    {
        super(host, appKey, header);
    }

    public void setFilePath(String filePath){
        this.filePath = filePath;
    }

    @Override
    public String getUrl() {
        return ServerConfig.getUrl();
    }

    /**
     * Returns null when the file cannot be read (including a null filePath) or when compression
     * returns null.
     */
    @Override
    public Map<String, byte[]> readBehaviors() {
        FileInputStream fis = null;
        Map<String, byte[]> map = new HashMap<String, byte[]>();
        try {
            fis = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            // A byte read from buf lies in -128..127, so -256 means no byte is held yet.
            int last = -256;
            // the last byte of each chunk is held back and written before the next chunk or at the end
            while ((len = fis.read(buf)) != -1) {
                if (last != -256) {
                    bos.write(last);
                }
                last = buf[(len - 1)];
                bos.write(buf, 0, len - 1);
            }
            if (last != -256) {
                bos.write(last);
            }
            byte[] content = bos.toByteArray();
            com.tcl.security.virusengine.util.Logger.log(">>>>>>>>>>>>>>>>>>>>>CacheTask send %s", new String(content));
            byte[] compressed = GzipUtils.compress(content);
            if (compressed == null) {
                return null;
            }
            map.put("behaviors", compressed);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {}
            }
            return map;
        } catch (Exception e) {

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {}
            }
            return null;
        } finally {
            // Closing an already closed FileInputStream has no effect, so the repeated closes are
            // harmless.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {}
            }
        }
    }
}
