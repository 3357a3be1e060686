/*
 * Builds and signs a binary packet header in a caller-supplied buffer. packHeader must run first:
 * it writes the length, fixed fields, device and app bytes, and leaves bytes 2–5 for signPacket.
 * signPacket then transforms the body and writes a CRC into those four bytes.
 */
package space.signid;

import java.util.zip.CRC32;

import space.core.util.bytes.ByteWriter;

public class SignIdPacker {
    public static boolean packHeader(byte[] buffer,
                                     short length, short cmd, int seq,
                                     byte[] imei, byte[] appId, short channelId) {
        ByteWriter.putShort(length, buffer, 0);
        // Byte 6 is always set to 1. The CRC in signPacket starts here, so this byte is covered by
        // it.
        buffer[6] = (byte) 0x01;
        ByteWriter.putShort(cmd, buffer, 7);
        ByteWriter.putInt(seq, buffer, 9);
        System.arraycopy(imei, 0, buffer, 13, 6);

        // Copies the whole appId array. It must fit before the channel id at offset 43, so it can
        // be at most 24 bytes.
        System.arraycopy(appId, 0, buffer, 19, appId.length);
        ByteWriter.putShort(channelId, buffer, 43);

        return true;
    }

    public static boolean signPacket(byte[] packet, short length, byte[] imei) {
        // The crypt step runs before the CRC, so the checksum covers the transformed bytes. The
        // key bytes are then appended to the CRC input.
        ByteWriter.crypt(packet, 9, length - 9, imei);
        CRC32 crc32 = new CRC32();
        crc32.update(packet, 6, length - 6);
        crc32.update(imei);
        long crc = crc32.getValue();
        ByteWriter.putInt((int) crc, packet, 2);
        return true;
    }
}
