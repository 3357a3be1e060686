/*
 * Decides whether a probe matches a wanted target code.
 */
package space.util;

import space.core.query.ProbeInfo;

public class ResultChecker {
    /**
     * A target or level of -1 fails. Target 3 passes on any positive level. Target 0 passes on
     * state 1 or 2. Any other non-zero target passes on an equal state, and target 4 also passes
     * on state 1, or on state 2 with flags not 65535. For example, target 3 with level 0 falls
     * through and passes only if the state is 3.
     */
    public static boolean isRecordValid(int target, ProbeInfo probe) {
        boolean out = false;
        if (probe != null) {
            if (target == -1 || probe.level == -1) {
                // invalid target or probe, the result stays false
            } else if (target == 3 && probe.level > 0) {
                out = true;
            } else if (target == 0 && (probe.state == 2 || probe.state == 1)) {
                out = true;
            } else if (target != 0) {
                if (target == probe.state) {
                    out = true;
                } else if (target == 4 && (probe.state == 1 || (probe.state == 2 && probe.flags != 65535))) {
                    out = true;
                }
            }
        }

        return out;
    }
}
