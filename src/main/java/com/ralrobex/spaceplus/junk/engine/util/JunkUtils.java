package com.ralrobex.spaceplus.junk.engine.util;

import android.os.Environment;

import com.ralrobex.natv.NativeJunkScanner;
import com.ralrobex.spaceplus.junk.engine.JunkFileItem;

import java.io.File;

/**
 * File helpers of the junk engine.
 */
public class JunkUtils {
    /** When set, the SD card is left out of the storage totals. */
    public static boolean sdCardIgnored = false;

    public static File getExternalRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /** Total size of a file or of everything under a folder, walked by the native scanner. */
    public static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long[] stats = new long[3];
        NativeJunkScanner.a(file.getPath(), 0, new JunkFileItem(), stats, null);
        return stats[0];
    }

    /** Deletes a file or a folder with its contents; returns the bytes freed. */
    public static long delete(File file) {
        long freed = 0;
        File[] list = file.listFiles();
        if (list != null) {
            for (File f : list) {
                freed += delete(f);
            }
        }
        long length = file.isDirectory() ? 0 : file.length();
        if (file.delete()) {
            freed += length;
        }
        return freed;
    }
}
