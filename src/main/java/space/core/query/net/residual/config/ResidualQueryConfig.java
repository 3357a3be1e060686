/*
 * Reads the URL list from a system property each time getUrls is called.
 */
package space.core.query.net.residual.config;

/**
 * Settings of the residual-folder query: its URLs, from the system property
 * "spaceplus.residual.urls" (comma-separated), so a run or a test can point them at its server.
 */
public class ResidualQueryConfig {
    public static final String KEY_URLS = "spaceplus.residual.urls";

    /** Returns the query URLs, or null when none is set. */
    public static String[] getUrls() {
        String urls = System.getProperty(KEY_URLS);
        // Entries are not trimmed, and split drops trailing empty entries, so "a,b," gives two
        // URLs.
        return urls == null || urls.isEmpty() ? null : urls.split(",");
    }
}
