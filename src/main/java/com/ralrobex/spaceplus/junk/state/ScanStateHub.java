package com.ralrobex.spaceplus.junk.state;

import java.util.ArrayList;
import java.util.List;

/**
 * Relays selection changes from the group screens to the deep scan overview.
 */
public class ScanStateHub {
    private static final List<ScanStateListener> listeners = new ArrayList<>();

    public static void register(ScanStateListener listener) {
        listeners.add(listener);
    }

    public static void unregister(ScanStateListener listener) {
        listeners.remove(listener);
    }

    public static void notifyChanged(int group, long checkedSize) {
        for (ScanStateListener l : new ArrayList<>(listeners)) {
            l.onCheckedSize(checkedSize);
            l.onGroupChanged(group);
        }
    }
}
