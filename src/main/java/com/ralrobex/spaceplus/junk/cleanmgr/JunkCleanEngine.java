/*
 * Process-wide junk scan-and-clean engine. Screens register a JunkScanConfig, whose titles receive
 * each group's items and whose callback receives progress. startScan builds the task list, runs it
 * on a "junk-scan" thread and relays every result through the main-thread handler. clean deletes
 * the chosen items and drops them from the tasks' lists. Each scan owns a one-element boolean
 * array as its stop token, so stopping or starting anew silences the older scan's thread and any
 * of its callbacks still queued.
 */
package com.ralrobex.spaceplus.junk.cleanmgr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.analytics.TaskCountHelper;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.engine.junk.JunkScanConfig;
import com.ralrobex.spaceplus.junk.engine.task.AppCacheTask;
import com.ralrobex.spaceplus.junk.engine.task.BigFileTask;
import com.ralrobex.spaceplus.junk.engine.task.JunkTask;
import com.ralrobex.spaceplus.junk.engine.task.ResidualFileTask;
import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the junk tasks on a worker thread, writes each group's items into the configs' titles and
 * reports to their callbacks on the main thread. Also deletes the items to clean.
 */
public class JunkCleanEngine {
    private static JunkCleanEngine instance;
    /**
     * A copy-on-write list lets configs be added or removed while the main thread iterates over
     * them.
     */
    private final List<JunkScanConfig> configs = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<JunkTask> tasks = new CopyOnWriteArrayList<>();
    /**
     * Token of the current scan. It is replaced, never reset, so an old scan's token stays true.
     */
    private boolean[] cancelled = {false};

    public static synchronized JunkCleanEngine getInstance() {
        if (instance == null) {
            instance = new JunkCleanEngine();
        }
        return instance;
    }

    public void addScanConfig(JunkScanConfig config) {
        configs.add(config);
    }

    public void removeScanConfig(JunkScanConfig config) {
        configs.remove(config);
    }

    public void startScan(EngineStartMode mode) {
        // Flags the previous scan's token before replacing it, so when a scan starts while another
        // runs, only the new one reports.
        cancelled[0] = true;
        final boolean[] stop = {false};
        cancelled = stop;
        final List<JunkTask> list = new ArrayList<>();
        list.add(new AppCacheTask());
        list.add(new ResidualFileTask());
        if (mode == EngineStartMode.MODE_DEEP) {
            list.add(new BigFileTask());
        }
        // Kept so clean can remove deleted items from the latest scan's lists.
        tasks.clear();
        tasks.addAll(list);
        for (JunkTask task : list) {
            TaskCountHelper.getInstance().putTask(task);
        }
        final Context context = SpaceApplication.getContext();
        // onScanStart is queued before the thread starts, so it reaches callbacks ahead of any
        // group result.
        post(new Callback() {
            public void call(JunkScanConfig config) {
                config.callback.onScanStart();
            }
        }, stop);
        new Thread("junk-scan") {
            @Override
            public void run() {
                final List<JunkChildItem> found = new ArrayList<>();
                long total = 0;
                long checked = 0;
                for (final JunkTask task : list) {
                    task.scan(context, stop);
                    // Checked after each task. A stopped scan returns without onCheckSize,
                    // onScanFinished or onScanEnded.
                    if (stop[0]) {
                        return;
                    }
                    found.addAll(task.items);
                    total += task.getSize();
                    // Only ticked items count toward the checked size. For example, a cache group
                    // of 300 bytes with 200 ticked plus a residual group of 100 fully ticked gives
                    // total 400 and checked 300.
                    for (JunkChildInfo info : task.items) {
                        checked += info.isChildChecked ? info.size : 0;
                    }
                    post(new Callback() {
                        public void call(JunkScanConfig config) {
                            // Replacing rather than appending keeps a rescan from doubling a
                            // title's children. A type with no matching title still gets
                            // onGroupSize.
                            JunkGroupTitle title = findTitle(config.titles, task.type);
                            if (title != null) {
                                title.getChildren().clear();
                                title.getChildren().addAll(task.items);
                            }
                            config.callback.onGroupSize(task.type, task.getSize());
                        }
                    }, stop);
                }
                final long totalSize = total;
                final long checkedSize = checked;
                post(new Callback() {
                    public void call(JunkScanConfig config) {
                        config.callback.onCheckSize(checkedSize);
                        // The same sum is passed as origin, read and total read, with nothing to
                        // ignore.
                        config.callback.onScanFinished(true, found, totalSize, totalSize, 0, totalSize);
                        config.callback.onScanEnded();
                    }
                }, stop);
            }
        }.start();
    }

    public void stopScan() {
        // Only sets the flag. The worker stops at its next check, and queued callbacks are dropped
        // when they run.
        cancelled[0] = true;
    }

    /** Deletes the items' files and folders; returns the bytes freed. */
    public long clean(List<? extends JunkChildItem> items) {
        long freed = 0;
        for (JunkChildItem item : items) {
            // Sums what JunkUtils.delete returns for each item's path.
            freed += JunkUtils.delete(new File(item.path));
        }
        for (JunkTask task : tasks) {
            // removeAll matches by equals of the items, so only entries equal to cleaned ones
            // leave the task lists.
            task.items.removeAll(items);
        }
        return freed;
    }

    /**
     * Returns the first title of the given type, or null when titles is null or none matches.
     */
    static JunkGroupTitle findTitle(List<JunkGroupTitle> titles, int type) {
        if (titles != null) {
            for (JunkGroupTitle title : titles) {
                if (title.type == type) {
                    return title;
                }
            }
        }
        return null;
    }

    private interface Callback {
        void call(JunkScanConfig config);
    }

    /**
     * The token is checked when the runnable runs on the main thread, not when it is posted, so
     * stopping also discards results already queued. Configs with no callback are skipped.
     */
    private void post(final Callback callback, final boolean[] stop) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stop[0]) {
                    return;
                }
                for (JunkScanConfig config : configs) {
                    if (config.callback != null) {
                        callback.call(config);
                    }
                }
            }
        });
    }
}
