/*
 * Stand-in for the support library's FragmentTransaction under its obfuscated name af:
 * a(int, Fragment) = add, b(int, Fragment) = replace, a(Fragment) = remove, c() = commit
 * (carried out at once).
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class af {

    private final x manager;
    private final List<Object[]> ops = new ArrayList<>();
    private boolean committed;

    af(x manager) {
        this.manager = manager;
    }

    /** add */
    public af a(int containerId, Fragment fragment) {
        ops.add(new Object[] {"add", containerId, fragment});
        return this;
    }

    /** replace: the container's fragments are removed, then this one is added. */
    public af b(int containerId, Fragment fragment) {
        ops.add(new Object[] {"replace", containerId, fragment});
        return this;
    }

    /** remove */
    public af a(Fragment fragment) {
        ops.add(new Object[] {"remove", 0, fragment});
        return this;
    }

    /** commit: carries the operations out; returns 0. */
    public int c() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        for (Object[] op : ops) {
            int id = (Integer) op[1];
            Fragment fragment = (Fragment) op[2];
            if ("remove".equals(op[0])) {
                manager.remove(fragment);
                continue;
            }
            if ("replace".equals(op[0])) {
                for (Fragment old : manager.d()) {
                    if (old.containerId == id && old != fragment) {
                        manager.remove(old);
                    }
                }
            }
            manager.add(id, fragment);
        }
        return 0;
    }
}
