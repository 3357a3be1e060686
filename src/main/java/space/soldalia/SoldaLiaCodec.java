/*
 * Encodes residual package queries into a binary request and decodes the server's reply into the
 * query items. On the request path, the items are packed with a header, then transformed with the
 * request key, CRC-signed, and finally encrypted with AES_KEY from BaseQueryHelper. On the
 * response path, the body is passed through crypt with the response key and read as UTF-8 JSON. It
 * is then parsed into a PkgBatchQueryResult, and the results are copied onto the items in
 * iteration order. Error outcomes are reported as negative error codes on each item, not as
 * exceptions.
 */
package space.soldalia;

import android.text.TextUtils;

import com.tcl.framework.log.NLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

import space.core.query.SoldaLiaItem;
import space.core.query.PkgRecord;
import space.core.query.PkgResult;
import space.core.query.net.base.BaseQueryHelper;
import space.core.query.net.base.QueryResponse;
import space.core.query.net.residual.PkgHeader;
import space.core.query.net.residual.config.ResidualQueryConfig;
import space.util.DebugLog;
import space.util.ErrorCodeMapper;
import space.core.util.bytes.ByteWriter;
import space.core.util.parse.ListParser;

public class SoldaLiaCodec extends BaseQueryHelper {
    private static final String TAG = ResidualQueryConfig.class.getSimpleName();

    /**
     * Returns null unless all of these hold: items is non-empty, deviceId has at least 6 bytes,
     * appId has at least 16 bytes, requestKey is non-empty, and there are at most 255 items.
     */
    public static byte[] encodeRequest(Collection<SoldaLiaItem> items,
                                       short cmd, int seq, byte[] deviceId, byte[] appId, byte[] requestKey) {
        byte[] out = null;
        if (items != null && (!items.isEmpty())) {
            if (deviceId != null && deviceId.length >= 6) {
                if (appId != null && appId.length >= 16) {
                    if (requestKey != null && requestKey.length >= 1) {
                        int count = items.size();
                        if (count <= 255) {
                            // Layout: length at 0–1, CRC at 2–5, cmd at 6–7, seq at 8–11, deviceId
                            // at 12–17, appId at 18–33, item count at 34, then one 16-byte key per
                            // item. For example, 3 items give 3*16+35 = 83 bytes. The 255-item cap
                            // gives 4115 bytes, which fits in a short.
                            short length = (short) (count * 16 + 35);
                            byte[] buffer = new byte[length];
                            ByteWriter.putShort(length, buffer, 0);
                            ByteWriter.putShort(cmd, buffer, 6);
                            ByteWriter.putInt(seq, buffer, 8);
                            System.arraycopy(deviceId, 0, buffer, 12, 6);
                            System.arraycopy(appId, 0, buffer, 18, 16);
                            // Only one byte holds the count, which is why at most 255 items are
                            // allowed.
                            buffer[34] = (byte) (count & 0xFF);

                            int offset = 35;
                            for (SoldaLiaItem item : items) {
                                // Every item's header must be a PkgHeader, otherwise the cast
                                // throws ClassCastException.
                                PkgHeader header = (PkgHeader) item.header;
                                ByteWriter.putBytes(header.key, buffer, offset, 16);
                                offset += 16;
                            }

                            // Bytes 0–7 (length, CRC slot and cmd) are left untransformed.
                            // Everything from seq onward goes through crypt. This must happen
                            // before the CRC, because the checksum covers the transformed bytes.
                            ByteWriter.crypt(buffer, 8, buffer.length - 8, requestKey);

                            // Calculate CRC32
                            CRC32 crc32 = new CRC32();
                            // The CRC skips bytes 0–5 because bytes 2–5 will hold the CRC itself.
                            // The request key is then mixed in, and only the low 32 bits are
                            // stored.
                            crc32.update(buffer, 6, buffer.length - 6);
                            crc32.update(requestKey);
                            long crc = crc32.getValue();
                            ByteWriter.putInt((int) crc, buffer, 2);

                            // encrypt the packet
                            out = encrypt(AES_KEY, buffer);
                        }
                    }
                }
            }
        }
        return out;
    }

    /**
     * Returns null for null input, or when building the UTF-8 string throws. The whole array is
     * passed through crypt with the key before it is read.
     */
    public static String decryptToString(byte[] encrypted, byte[] key) {
        String result = null;
        if (encrypted != null) {
            ByteWriter.crypt(encrypted, 0, encrypted.length, key);

            try {
                result = new String(encrypted, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * errorCode starts at -1, so empty input or an unparsable response yields -1. A non-zero
     * server code is kept as is. With code 0, an "e" entry turns the result into -2 with that
     * message. An "s" array becomes one PkgResult per element. If neither is present, the code
     * stays 0 and results stays null.
     */
    public static PkgBatchQueryResult parseResult(String jsonStr) {
        PkgBatchQueryResult result = new PkgBatchQueryResult();
        result.errorCode = -1;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                QueryResponse response = parseJson(jsonStr);
                result.errorCode = ErrorCodeMapper.toInt(response.code, -1);
                result.errorMsg = response.message;
                if (response != null && result.errorCode == 0) {
                    JSONObject jsonObject = response.data;
                    if (jsonObject.has("e")) {
                        result.errorCode = -2;
                        result.errorMsg = jsonObject.getString("e");
                    } else if (jsonObject.has("s")) {
                        JSONArray sArray = jsonObject.getJSONArray("s");
                        if (sArray != null) {
                            int n = sArray.length();
                            ArrayList<PkgResult> results = new ArrayList<PkgResult>(n);
                            for (int i = 0; i < n; i++) {
                                PkgResult pkgResult = new PkgResult();
                                JSONObject object = sArray.getJSONObject(i);
                                if (object.has("i")) {
                                    pkgResult.id = object.getInt("i");
                                }
                                ArrayList<String> dirNames = null;
                                if (object.has("d")) {
                                    // Directory names come from splitting the "d" string with
                                    // ListParser. Each name becomes its own PkgRecord.
                                    dirNames = ListParser.splitList(object.getString("d"));
                                    if (dirNames != null && (!dirNames.isEmpty())) {
                                        pkgResult.dirs = new ArrayList<PkgRecord>(dirNames.size());
                                        for (String name : dirNames) {
                                            PkgRecord dirRecord = new PkgRecord();
                                            dirRecord.dir = name;
                                            pkgResult.dirs.add(dirRecord);
                                        }
                                    }
                                }
                                // Type 1 means no directories were found, and type 3 means at
                                // least one was. For example, {"i":7} gives id 7 and type 1.
                                if (dirNames == null || dirNames.isEmpty()) {
                                    pkgResult.type = 1;
                                } else {
                                    pkgResult.type = 3;
                                }
                                results.add(pkgResult);
                            }
                            result.results = results;
                            result.errorCode = 0;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Pairs items with results purely by position, and returns true whenever items is non-null.
     * Item codes: -100 when there is no response; the server's code when results is null and that
     * code is non-zero; -101 when results is null with code 0; -110 when the results run out. For
     * example, 3 items and 2 results leave the third item at -110.
     */
    public static boolean applyResults(PkgBatchQueryResult response, Collection<SoldaLiaItem> items) {
        boolean out = false;
        if (items != null) {
            Iterator<PkgResult> iter = null;
            if (response != null && response.results != null) {
                iter = response.results.iterator();
            }

            PkgResult pkgResult;
            for (SoldaLiaItem item : items) {
                if (response == null) {
                    item.errorCode = -100;
                } else if (response.results == null) {
                    if (response.errorCode != 0) {
                        item.errorCode = response.errorCode;
                        continue;
                    }

                    item.errorCode = -101;
                } else if (iter != null && iter.hasNext()) {
                    pkgResult = iter.next();
                    applyResult(item, pkgResult);
                } else {
                    item.errorCode = -110;
                }
            }

            out = true;
            DebugLog.logDebug("residual pkg query result = " + items);
        }
        return out;
    }

    /**
     * Marks the item as a fresh, uncached answer with source 1. An existing result keeps its
     * object: type and id are overwritten and directories are appended. A null directory list
     * takes over the result's list itself.
     */
    private static void applyResult(SoldaLiaItem item, PkgResult result) {
        item.errorCode = 0;
        item.cached = false;
        item.source = 1;
        if (item.result == null) {
            item.result = result;
        } else {
            item.result.type = result.type;
            item.result.id = result.id;
            if (item.result.dirs == null) {
                item.result.dirs = result.dirs;
            } else if (result.dirs != null) {
                item.result.dirs.addAll(result.dirs);
            }
        }
    }

    /**
     * Null or empty bytes return false and leave the items untouched. Otherwise it runs decrypt,
     * parse and apply, and returns the outcome of applyResults.
     */
    public static boolean decodeAndSetResult(byte[] resultBytes, byte[] responseKey, Collection<SoldaLiaItem> items) {
        boolean out = false;
        if (resultBytes != null && resultBytes.length != 0) {
            String jsonStr = decryptToString(resultBytes, responseKey);
            DebugLog.logDebug("decodeAndsetResultToQueryData resultString = " + jsonStr);
            PkgBatchQueryResult result = parseResult(jsonStr);
            out = applyResults(result, items);
        } else {
            NLog.d(TAG, "AES解密数组为空 ");
        }
        return out;
    }
}
