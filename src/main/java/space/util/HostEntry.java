/*
 * Per-host record holding the host name, a validity flag and the last failure time.
 */
package space.util;

class HostEntry {
    String host = null;
    public boolean valid = false;
    public long lastFailTime = 0;
}
