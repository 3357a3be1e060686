/*
 * Holds a package name and its MD5 digest, which the constructor computes once.
 */
package space.core.query.net.residual;

import java.security.MessageDigest;

/**
 * What a residual query asks about one package: its key, the MD5 of the package name.
 */
public class PkgHeader {
    public String packageName;
    public byte[] key;

    public PkgHeader(String packageName) {
        this.packageName = packageName;
        try {
            key = MessageDigest.getInstance("MD5").digest(packageName.getBytes("UTF-8"));
        } catch (Exception e) {
            // MD5 and UTF-8 are always present on Java, so a failure is turned into an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return packageName;
    }
}
