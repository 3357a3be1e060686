package standin;

import com.sun.net.httpserver.HttpExchange;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the residual-folder query server (space.soldalia.PkgResidualQuery): AES-decrypts
 * the packet, checks its length and CRC, undoes the XOR crypt, looks each 16-byte package key (MD5
 * of the package name) up in its table of leftover folders and answers
 * {"code":0,"msg":"ok","data":{"s":[{"i":n,"d":"dir|dir"}]}}, XOR-crypted with the packet's
 * 6-byte device field and AES-encrypted.
 */
public class QueryServer extends StandInServer {
    private static final byte[] AES_KEY = "YOUR_16_BYTE_KEY".getBytes();
    private static final byte[] REQUEST_KEY = {'v', '1'};

    private final Map<String, List<String>> foldersByKey = new HashMap<String, List<String>>();

    /** The table: package name to its leftover folders. */
    public QueryServer(Map<String, List<String>> folders) throws Exception {
        for (Map.Entry<String, List<String>> entry : folders.entrySet()) {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(entry.getKey().getBytes("UTF-8"));
            foldersByKey.put(hex(md5, 0, 16), entry.getValue());
        }
    }

    @Override
    protected byte[] handle(HttpExchange exchange, byte[] body) throws Exception {
        byte[] packet = aes(Cipher.DECRYPT_MODE, body);
        int length = ((packet[0] & 0xff) << 8) | (packet[1] & 0xff);
        int crc = ((packet[2] & 0xff) << 24) | ((packet[3] & 0xff) << 16) | ((packet[4] & 0xff) << 8) | (packet[5] & 0xff);
        CRC32 check = new CRC32();
        check.update(packet, 6, packet.length - 6);
        check.update(REQUEST_KEY);
        if (length != packet.length || (int) check.getValue() != crc) {
            return null;
        }
        xor(packet, 8, REQUEST_KEY);
        byte[] device = java.util.Arrays.copyOfRange(packet, 12, 18);
        int count = packet[34] & 0xff;
        JSONArray results = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject result = new JSONObject().put("i", i);
            List<String> dirs = foldersByKey.get(hex(packet, 35 + 16 * i, 16));
            if (dirs != null) {
                result.put("d", String.join("|", dirs));
            }
            results.put(result);
        }
        JSONObject answer = new JSONObject().put("code", 0).put("msg", "ok")
                .put("data", new JSONObject().put("s", results));
        byte[] out = answer.toString().getBytes("UTF-8");
        xor(out, 0, device);
        return aes(Cipher.ENCRYPT_MODE, out);
    }

    private static void xor(byte[] buf, int off, byte[] key) {
        for (int i = off; i < buf.length; i++) {
            buf[i] ^= key[(i - off) % key.length];
        }
    }

    private static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY, "AES"));
        return cipher.doFinal(data);
    }

    private static String hex(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = off; i < off + len; i++) {
            sb.append(String.format("%02x", b[i]));
        }
        return sb.toString();
    }
}
