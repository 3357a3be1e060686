/*
 * Stand-in for the support library's FragmentTransaction; commit carries it out at once.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        ops.add(new Object[] {"add", containerId, fragment});
        return this;
    }

    /** The container's fragments are removed, then this one is added. */
    public FragmentTransaction replace(int containerId, Fragment fragment) {
        ops.add(new Object[] {"replace", containerId, fragment});
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Object[] {"remove", 0, fragment});
        return this;
    }

    /** Carries the operations out; returns 0. */
    public int commit() {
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
                for (Fragment old : manager.getFragments()) {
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
