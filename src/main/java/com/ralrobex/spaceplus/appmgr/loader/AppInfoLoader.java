/*
 * Unlike AppManagerHub.loadAppList, this keeps no cache and has no running-load guard: every
 * loadApps call starts its own thread and runs queryApps. It then replays the result to the
 * callback on the main looper as a start call, one progress call per app, the full list, and an
 * end call.
 */
package com.ralrobex.spaceplus.appmgr.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManagerHub;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.List;

/**
 * Reads the installed user apps with their sizes in the background (source 0) and reports them
 * to a callback on the main thread.
 */
public class AppInfoLoader {
    public static final int SOURCE_INSTALLED = 0;
    private Context context;
    private Handler handler;

    public void prepare() {
        context = SpaceApplication.getContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public void loadApps(final AppLoaderCallback callback) {
        // prepare runs on first use, so calling it beforehand is optional.
        if (handler == null) {
            prepare();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<InstalledPackageInfo> list = AppManagerHub.queryApps(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onSourceStart arrives only after the whole read has finished.
                        callback.onSourceStart(SOURCE_INSTALLED, "installed");
                        for (int i = 0; i < list.size(); i++) {
                            // Each progress call gets a growing view of the same list. With three
                            // apps the views hold 1, 2 and 3 items, the index is 1, 2, 3 and the
                            // count is 3. An empty read gives no progress calls.
                            callback.onLoadProgress(SOURCE_INSTALLED, list.subList(0, i + 1),
                                    list.get(i).packageName, i + 1, list.size());
                        }
                        callback.invokeCallback(SOURCE_INSTALLED, list);
                        callback.onSourceEnd(SOURCE_INSTALLED);
                    }
                });
            }
        }, "app-loader").start();
    }
}
