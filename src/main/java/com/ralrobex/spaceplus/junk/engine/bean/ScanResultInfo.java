package com.ralrobex.spaceplus.junk.engine.bean;

/**
 * One entry of a listed folder. Folders sort first, then by name.
 */
public class ScanResultInfo implements Comparable<ScanResultInfo> {
    public String name;
    public String path;
    public long lastModified;
    public long size;
    public boolean isDirectory;
    public int childCount;

    @Override
    public int compareTo(ScanResultInfo o) {
        if (isDirectory != o.isDirectory) {
            return isDirectory ? -1 : 1;
        }
        return name.compareToIgnoreCase(o.name);
    }
}
