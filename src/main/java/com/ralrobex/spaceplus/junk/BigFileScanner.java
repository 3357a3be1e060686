/*
 * Finds big files on a background thread. start walks from JunkUtils.getExternalRoot() through
 * collect, sorts the result largest first, then posts it to the main looper. cancel sets a shared
 * one-element flag that both the walk and the delivery check, so a cancelled scan stops early and
 * never calls back.
 */
package com.ralrobex.spaceplus.junk;

import android.os.Handler;
import android.os.Looper;

import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks external storage on a worker thread for files of at least MIN_SIZE bytes.
 */
public class BigFileScanner {
    /**
     * 10 MiB, or 10,485,760 bytes; a file of exactly this size counts as big.
     */
    public static final long MIN_SIZE = 10L * 1024 * 1024;
    /**
     * A one-element array, so the worker thread, the posted Runnable and static collect all read
     * the same mutable flag. It is never cleared, so after cancel() no later start delivers
     * either.
     */
    private final boolean[] cancelled = {false};

    /** Told the big files found, on the main thread. */
    public interface Callback {
        void onScanFinished(List<File> files);
    }

    public void start(final Callback callback) {
        new Thread("big-file-scan") {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                // The walk and the sort run on the worker thread, so deep trees never block the
                // UI.
                collect(JunkUtils.getExternalRoot(), files, cancelled);
                BigFileProcessor.sort(files);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, so a cancel that lands after the walk
                        // but before delivery still suppresses the callback.
                        if (!cancelled[0]) {
                            callback.onScanFinished(files);
                        }
                    }
                });
            }
        }.start();
    }

    public void cancel() {
        cancelled[0] = true;
    }

    /** Adds the big regular files under dir to out. */
    public static void collect(File dir, List<File> out, boolean[] cancelled) {
        // listFiles returns null for an unreadable path or a non-directory, which quietly ends
        // that branch; recursion depth equals folder depth.
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (cancelled[0]) {
                return;
            }
            if (f.isDirectory()) {
                collect(f, out, cancelled);
            } else if (f.length() >= MIN_SIZE) {
                out.add(f);
            }
        }
    }
}
