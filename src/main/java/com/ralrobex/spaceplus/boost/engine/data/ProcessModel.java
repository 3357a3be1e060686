/*
 * Package, process and label are fixed at construction. Memory grows through addMemory as the
 * scanner adds each process's share, and selection and state are set by the scanner and the list.
 * getPackageName and getSize return the same fields as getPkgName and getMemorySize. equals is not
 * overridden, so two models are equal only when they are the same object.
 */
package com.ralrobex.spaceplus.boost.engine.data;

/**
 * One running app found by the scanner: its package, process, label and memory in bytes.
 */
public class ProcessModel {
    public boolean isSystem;
    private final String pkgName;
    private final String processName;
    private final String appName;
    private long memorySize;
    private boolean selected;
    /** 0 = a clean candidate, 1 = on the whitelist. */
    private int state;

    public ProcessModel(String pkgName, String processName, String appName, long memorySize) {
        this.pkgName = pkgName;
        this.processName = processName;
        this.appName = appName;
        this.memorySize = memorySize;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPackageName() {
        return pkgName;
    }

    public String getProcessName() {
        return processName;
    }

    public String getAppName() {
        return appName;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public long getSize() {
        return memorySize;
    }

    /**
     * Adds to the total rather than replacing it, so a package seen in several processes sums
     * their shares.
     */
    public void addMemory(long bytes) {
        memorySize += bytes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
