/*
 * Reads the two server URLs from JVM system properties on every call, so a change to a property
 * takes effect at the next call. A getter returns null when its property is unset, and the shown
 * callers then send nothing.
 */
package app.transfer;

/**
 * Server addresses, read from settings (system properties) so a run or a test can point them at
 * its own server. An unset address means nothing is sent.
 */
public class ServerConfig {
    public static final String KEY_UPLOAD_URL = "spaceplus.behaviors.url";
    public static final String KEY_COLLECTOR_URL = "spaceplus.collector.url";

    /** Where cached behaviour files are uploaded. */
    public static String getUrl() {
        return System.getProperty(KEY_UPLOAD_URL);
    }

    /** Where each analytics event is posted. */
    public static String getCollectorUrl() {
        return System.getProperty(KEY_COLLECTOR_URL);
    }
}
