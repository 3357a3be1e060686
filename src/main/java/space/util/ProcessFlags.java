/*
 * Records which kind of process is running, from its name, in static flags. isEnabled always
 * returns false.
 */
package space.util;

public class ProcessFlags {
    private static boolean spaceServiceFlag = false;
    private static boolean accessFlag = false;
    private static boolean pushFlag = false;
    private static boolean mainFlag = false;

    public static void init() {
    }

    public static void markProcess(String currentProcessName) {

        // The checks run in order and the first matching suffix wins. Any name without a known
        // suffix counts as the main process. Flags are only ever set here, never cleared, and the
        // name must not be null.
        if (currentProcessName.contains(":spaceservice")) {
            spaceServiceFlag = true;
        } else if (currentProcessName.contains(":access")) {
            accessFlag = true;
        } else if (currentProcessName.contains(":push")) {
            pushFlag = true;
        } else {
            mainFlag = true;
        }
    }

    public static void release() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
