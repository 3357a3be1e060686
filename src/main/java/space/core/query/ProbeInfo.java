/*
 * Plain holder of three int fields with no behaviour.
 */
package space.core.query;

/**
 * State of a probed record, checked by ResultChecker.
 */
public class ProbeInfo {
    public int level;
    public int state;
    public int flags;
}
