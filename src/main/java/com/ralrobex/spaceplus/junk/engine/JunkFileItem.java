package com.ralrobex.spaceplus.junk.engine;

/**
 * A scanned folder, filled by the native scanner: its path, total size and file and folder counts.
 */
public class JunkFileItem {
    public String path;
    public long size;
    public int fileCount;
    public int folderCount;
}
