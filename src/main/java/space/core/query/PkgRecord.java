/*
 * Holds one folder path and returns it from toString.
 */
package space.core.query;

/**
 * A leftover folder of a package, relative to the storage root.
 */
public class PkgRecord {
    public String dir;

    @Override
    public String toString() {
        return dir;
    }
}
