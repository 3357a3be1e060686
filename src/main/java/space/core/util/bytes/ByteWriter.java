/*
 * Helpers that write shorts and ints high byte first into a buffer, copy bytes, and XOR a range
 * with a repeating key.
 */
package space.core.util.bytes;

/**
 * Big-endian writes into byte arrays, and the protocol's in-place crypt.
 */
public class ByteWriter {

    public static void putShort(short v, byte[] b, int off) {
        // Example: 0x1234 writes 0x12, then 0x34.
        b[off] = (byte) (v >> 8);
        b[off + 1] = (byte) v;
    }

    public static void putInt(int v, byte[] b, int off) {
        b[off] = (byte) (v >> 24);
        b[off + 1] = (byte) (v >> 16);
        b[off + 2] = (byte) (v >> 8);
        b[off + 3] = (byte) v;
    }

    public static void putBytes(byte[] src, byte[] dst, int dstOff, int len) {
        System.arraycopy(src, 0, dst, dstOff, len);
    }

    /**
     * XORs buf[off..off+len) with the key repeated from off; applying it twice gives the input back.
     */
    public static void crypt(byte[] buf, int off, int len, byte[] key) {
        for (int i = 0; i < len; i++) {
            // The key index restarts at 0 at off; an empty key makes i % 0 throw
            // ArithmeticException.
            buf[off + i] ^= key[i % key.length];
        }
    }
}
