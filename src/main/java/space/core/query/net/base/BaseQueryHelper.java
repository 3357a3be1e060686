/*
 * Symmetric AES encrypt and decrypt that return null on any failure, plus a JSON reader that pulls
 * the code, msg and data fields out of an answer.
 */
package space.core.query.net.base;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The packet's outer AES layer and the JSON envelope of the answers.
 */
public class BaseQueryHelper {
    /** The AES key of the packets, the same as SoldaLiaCodec's. */
    public static final String AES_KEY = "YOUR_16_BYTE_KEY";

    public static byte[] encrypt(String key, byte[] data) {
        return aes(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(String key, byte[] data) {
        return aes(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] aes(int mode, String key, byte[] data) {
        try {
            // ECB mode uses no IV, so the same key and plaintext always give the same ciphertext.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 bytes long; otherwise init throws and
            // null is returned.
            cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads {"code": .., "msg": .., "data": {..}}; null when the text is not such JSON. */
    public static QueryResponse parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            QueryResponse response = new QueryResponse();
            // code is kept as an Object because it may be a number or a string.
            response.code = object.opt("code");
            response.message = object.optString("msg", null);
            response.data = object.optJSONObject("data");
            return response;
        } catch (Exception e) {
            return null;
        }
    }
}
