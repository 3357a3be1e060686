/*
 * A single process-wide instance that holds objects by int key in a SparseArray. get and put
 * synchronize on the instance, and the values are untyped, so readers cast to whatever type the
 * writer stored. A new put replaces the old value for that key, and an absent key gives null.
 */
package com.ralrobex.spaceplus.boost.engine.data;

import android.util.SparseArray;

/**
 * Keeps the engine's last results by key; key 1 is the force-stop group of the last scan.
 */
public class EngineDataCenter {
    private static final EngineDataCenter INSTANCE = new EngineDataCenter();
    private final SparseArray<Object> groups = new SparseArray<Object>();

    public static EngineDataCenter getInstance() {
        return INSTANCE;
    }

    public synchronized Object getGroup(int key) {
        return groups.get(key);
    }

    public Object getTask(int key) {
        return getGroup(key);
    }

    public synchronized void put(int key, Object group) {
        groups.put(key, group);
    }
}
