/*
 * Declares static native entry points backed by the "natv" library, which the static initializer
 * loads the first time the class is used, so every call below depends on that load succeeding. The
 * entry points take scan settings such as a directory string, a recursion depth, a JunkFileItem,
 * include or exclude path lists and option objects, and some overloads also take a long[] stats
 * array and a listener. Only the first overload returns a value to Java, a boolean. The others
 * return nothing.
 */
package com.ralrobex.natv;

import android.os.Environment;

import com.ralrobex.spaceplus.junk.engine.JunkFileItem;

import java.util.List;

public class NativeJunkScanner {
    static {
        // If the library can't be found, System.loadLibrary throws UnsatisfiedLinkError here, the
        // class fails to initialize, and neither the native methods nor the path field can be
        // used.
        System.loadLibrary("natv");
    }

    /**
     * Static initializers run in textual order, so this is read once, after the library load.
     * Later changes to the storage location are not picked up.
     */
    private static String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static native boolean a(String whiteDir, int recursionDepth, JunkFileItem jfi, List<String> dirWhitelist, List<String> dirBlacklist);

    /**
     * Shares its name with the boolean overload above, and Java picks between them at compile time
     * by the fourth parameter's type, List<String> versus long[].
     */
    public static native void a(String whiteDir, int recursionDepth, JunkFileItem jfi, long[] stats, List<String> fileBlacklist);

    public static native void b(String whiteDir, int recursionDepth,
                                JunkFileItem jfi, long[] stats,
                                List<String> fileWhitelist,
                                ScanOptions opts, ScanListener sl,
                                boolean includeSubDirs,
                                int budgetInMsPerChunk,
                                long systemTimeMsNextChunk,
                                NativeCallback cb);

    public static native void b(String whiteDir,
                                int recursionDepth,
                                JunkFileItem jfi,
                                long[] stats,
                                List<String> dirBlacklist,
                                ScanOptions opts,
                                boolean includeMediaFiles,
                                List<String> unmountedVolumes);

    public static native void b(String whitedir,
                                JunkFileItem jfi,
                                long[] stats,
                                ScanOptions opts,
                                ScanListener sl,
                                boolean includePkgDir,
                                List<String> unmountedVolumes);

    public static native void c(int[] mountTypes,
                                List<String> whiteDirPatterns,
                                int recursionDepth,
                                int maxFileSize,
                                List<String> ignorePaths,
                                List<String> folderBlacklist,
                                List<String> recycleDirs,
                                List<String> fileTypeDenylist,
                                ScanOptions opts,
                                boolean findAllFilesAsSystem,
                                String whiteRecycleDir,
                                CleanOptions cleanOpts,
                                List<String> ignoredLeafFolders,
                                boolean allowPreview,
                                boolean isLowMem);

}
