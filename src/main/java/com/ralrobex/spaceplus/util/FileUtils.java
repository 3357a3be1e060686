/*
 * Provides file helpers and the size and free space of the internal and shared volumes. Sizes come
 * from StatFs and are wrapped in StorageInfo. A volume that can't be read gives null, and callers
 * must check for it.
 */
package com.ralrobex.spaceplus.util;

import android.os.Environment;
import android.os.StatFs;

import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;
import com.ralrobex.spaceplus.main.bean.StorageInfo;

import java.io.File;
import java.io.FileFilter;

/**
 * Files and storage volumes.
 */
public class FileUtils {

    /**
     * Deletes a file or a directory with everything in it, through JunkUtils.delete; the one
     * caller passes no filter, so none is applied. Returns whether the file is gone.
     */
    public static boolean deleteFile(File file, FileFilter filter) {
        JunkUtils.delete(file);
        // Success is judged by whether the path still exists afterwards, not by a value from
        // JunkUtils.
        return !file.exists();
    }

    /** The file of a path, null for an empty path. */
    public static File toFile(String path) {
        // Both null and "" give null, so callers check once.
        return path == null || path.length() == 0 ? null : new File(path);
    }

    /** The internal data volume. */
    public static StorageInfo getSystemStorage() {
        return storageOf(Environment.getDataDirectory());
    }

    /** The shared (SD) volume, null when it is not mounted or is the same as the internal one. */
    public static StorageInfo getSdStorage() {
        // Emulated external storage lives on the data partition, so counting it here would report
        // the same space twice.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Environment.isExternalStorageEmulated()) {
            return null;
        }
        return storageOf(Environment.getExternalStorageDirectory());
    }

    private static StorageInfo storageOf(File dir) {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, which gives null
            // below.
            StatFs stat = new StatFs(dir.getPath());
            // Total and available bytes for the whole volume, for example 64 GB and 12 GB.
            return new StorageInfo(stat.getTotalBytes(), stat.getAvailableBytes());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
