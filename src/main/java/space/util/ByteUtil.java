/*
 * Reads the first 8 bytes of an exactly 16-byte array as a big-endian long. Any other length, or
 * null, gives 0.
 */
package space.util;

public class ByteUtil {
    public static long bytesToLong(byte[] targets) {
        long value = 0;
        if (targets != null && targets.length == 16) {
            for (int i = 0; i < 8; i++) {
                value <<= 8;
                value |= (targets[i] & 0xff);
            }
        }
        return value;
    }
}
