package com.ralrobex.spaceplus.util;

import android.os.Environment;
import android.os.StatFs;

import com.ralrobex.spaceplus.main.bean.StorageInfo;

import java.io.File;
import java.io.FileFilter;

/**
 * Files and storage volumes.
 */
public class FileUtils {

    /**
     * Deletes a file or a directory with everything in it; a filter, when given, picks the
     * entries to delete. Returns whether everything picked is gone.
     */
    public static boolean deleteFile(File file, FileFilter filter) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (filter == null || filter.accept(child)) {
                        ok &= deleteFile(child, filter);
                    }
                }
            }
            String[] left = file.list();
            if (left != null && left.length > 0) {
                return ok;
            }
        }
        return file.delete() && ok;
    }

    /** The file of a path, null for an empty path. */
    public static File toFile(String path) {
        return path == null || path.length() == 0 ? null : new File(path);
    }

    /** The internal data volume. */
    public static StorageInfo getSystemStorage() {
        return storageOf(Environment.getDataDirectory());
    }

    /** The shared (SD) volume, null when it is not mounted or is the same as the internal one. */
    public static StorageInfo getSdStorage() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Environment.isExternalStorageEmulated()) {
            return null;
        }
        return storageOf(Environment.getExternalStorageDirectory());
    }

    private static StorageInfo storageOf(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return new StorageInfo(stat.getTotalBytes(), stat.getAvailableBytes());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
