/*
 * Holds the body that BaseNetQuery sets, which is null when decryption failed.
 */
package space.core.query;

/**
 * A server's answer, already AES-decrypted.
 */
public class ServerResponse {
    public byte[] body;
}
