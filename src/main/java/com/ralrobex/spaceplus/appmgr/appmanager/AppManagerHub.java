/*
 * Caches the user apps in a map keyed by package. loadAppList fills the map on a worker thread and
 * commits the result through a handler on the main looper, and the receivers made by register keep
 * it current as packages are added or removed. A generation number lets release drop the result of
 * a load that is still running. Each change reaches the listeners as an install, update or
 * uninstall callback, and UninstallManager reports through onPackageRemoved and
 * notifyUninstallError. queryApps, isUserApp, toInfo and listen are static, so AppInfoLoader and
 * AppUsageMonitor reuse them without the cache.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the installed user apps with their sizes, loaded off the UI thread, and tells its
 * listeners of loads, installs, updates and uninstalls. Listeners are called on the main thread.
 */
public class AppManagerHub {
    private static AppManagerHub instance;

    /**
     * The list is copy-on-write, so a callback may add or remove listeners while a notify loop
     * runs; each loop walks the list as it stood when the loop began.
     */
    private final List<AppChangeListener> listeners = new CopyOnWriteArrayList<AppChangeListener>();
    /**
     * Insertion order follows queryApps and new installs go to the end. An update replaces the
     * value without moving its key. Entries put by onPackageAdded before any load are wiped when a
     * load commits.
     */
    private final Map<String, InstalledPackageInfo> apps = new LinkedHashMap<String, InstalledPackageInfo>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from a committed load until release. It also decides whether onPackageRemoved reports a
     * package the map does not hold.
     */
    private boolean loaded;
    private boolean loading;
    /**
     * Each load takes the next number and release bumps it, so a result whose number no longer
     * matches is dropped. Example: a load takes 1, release makes it 2, and that load's result
     * arrives with 1 and is ignored.
     */
    private int generation;

    public static synchronized AppManagerHub getInstance() {
        if (instance == null) {
            instance = new AppManagerHub();
        }
        return instance;
    }

    /**
     * Null and already-added listeners are ignored, so a listener is told of each event once.
     */
    public void addListener(AppChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads the app list in the background. A list already loaded is handed out again unless
     * force is set.
     */
    public void loadAppList(boolean force) {
        // A call made while a load runs starts nothing. Its caller still hears onAppsLoaded and
        // onLoadFinish when the running load commits, but gets no onLoadStart.
        if (loading) {
            return;
        }
        // With a loaded list and no force, listeners are told at once on the caller's thread, with
        // no onLoadStart.
        if (loaded && !force) {
            fireLoaded(getAppList());
            return;
        }
        loading = true;
        final int gen = ++generation;
        final Context context = SpaceApplication.getContext();
        // onLoadStart runs on the calling thread before the worker thread starts.
        for (AppChangeListener l : listeners) {
            l.onLoadStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<InstalledPackageInfo> list = queryApps(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation) {
                            return;
                        }
                        loading = false;
                        // The map is cleared before refilling, so packages removed since the last
                        // load drop out.
                        apps.clear();
                        for (InstalledPackageInfo info : list) {
                            apps.put(info.packageName, info);
                        }
                        loaded = true;
                        fireLoaded(getAppList());
                    }
                });
            }
        }, "app-list").start();
    }

    /**
     * Each listener gets onAppsLoaded and then onLoadFinish before the next listener is told. All
     * listeners share one list object, so a change one listener makes is seen by the listeners
     * after it.
     */
    private void fireLoaded(List<InstalledPackageInfo> list) {
        for (AppChangeListener l : listeners) {
            l.onAppsLoaded(list);
            l.onLoadFinish();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public List<InstalledPackageInfo> getAppList() {
        // Returns a new list in map order on each call. Changing the list leaves the map alone,
        // but the info objects inside it are the map's own.
        return new ArrayList<InstalledPackageInfo>(apps.values());
    }

    /**
     * The app's info, or null if the package is not installed.
     */
    public InstalledPackageInfo getAppInfo(String pkg) {
        Context context = SpaceApplication.getContext();
        try {
            // The package manager is asked first, so a removed package gives null even while the
            // map still holds it. An installed package comes from the map if held; otherwise it is
            // built fresh, which also covers system apps and this app.
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            InstalledPackageInfo info = apps.get(pkg);
            return info != null ? info : toInfo(context, pi);
        } catch (Exception e) {
            return null;
        }
    }

    /** Drops the loaded list; the next load reads the packages again. */
    public void release() {
        // The bump makes a running load drop its result, and clearing loading lets a new load
        // start at once.
        generation++;
        loading = false;
        loaded = false;
        apps.clear();
    }

    public BroadcastReceiver registerPackageReceiver(Context context) {
        return register(context, Intent.ACTION_PACKAGE_ADDED);
    }

    public BroadcastReceiver registerUninstallReceiver(Context context) {
        return register(context, Intent.ACTION_PACKAGE_REMOVED);
    }

    private BroadcastReceiver register(Context context, String action) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The package name is the scheme-specific part of the package: data, and a
                // broadcast with no data is ignored.
                String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (pkg == null) {
                    return;
                }
                // The intent's own action picks the branch. A removal with EXTRA_REPLACING is the
                // first half of an app update, so it is skipped; the added broadcast that follows,
                // also marked replacing, reports the update.
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    onPackageAdded(c, pkg, replacing);
                } else if (!replacing) {
                    onPackageRemoved(pkg);
                }
            }
        };
        return listen(context, receiver, action);
    }

    /** Registers the receiver for the action on package: data, open to the system's broadcasts. */
    static BroadcastReceiver listen(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // Package broadcasts carry package: data, and a filter with no data scheme would not match
        // them.
        filter.addDataScheme("package");
        // RECEIVER_EXPORTED exists from TIRAMISU on, and it lets broadcasts sent by the system
        // reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    void onPackageAdded(Context context, String pkg, boolean replacing) {
        InstalledPackageInfo info;
        try {
            // Only user apps other than this one are tracked; other packages return with no
            // callback. A failed lookup, such as a package already gone again, reports
            // onInstallError with -1.
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            if (!isUserApp(context, pi)) {
                return;
            }
            info = toInfo(context, pi);
        } catch (Exception e) {
            for (AppChangeListener l : listeners) {
                l.onInstallError(-1, pkg);
            }
            return;
        }
        InstalledPackageInfo old = apps.put(pkg, info);
        // Only a replacing broadcast for a package already held counts as an update. A replacing
        // broadcast for a package not held is reported as an install.
        if (replacing && old != null) {
            for (AppChangeListener l : listeners) {
                l.onAppUpdate(Collections.singletonList(old), Collections.singletonList(info));
            }
        } else {
            for (AppChangeListener l : listeners) {
                l.onAppInstalled(info);
                l.onAppInstall(Collections.singletonList(info));
            }
        }
    }

    /**
     * Tells the listeners once that the package is gone. An unknown package is reported only
     * while no list is loaded.
     */
    public void onPackageRemoved(String pkg) {
        InstalledPackageInfo info = apps.remove(pkg);
        if (info == null) {
            // With a list loaded, a package the map does not hold was either never a tracked user
            // app or has already been reported.
            if (loaded) {
                return;
            }
            info = new InstalledPackageInfo(pkg);
        }
        for (AppChangeListener l : listeners) {
            l.onAppUninstalled(info);
            l.onAppUninstall(pkg);
        }
    }

    public void notifyUninstallError(int code, String pkg) {
        for (AppChangeListener l : listeners) {
            l.onUninstallError(code, pkg);
        }
    }

    /**
     * Reads the installed user apps (not this one) with their sizes. Slow: call it off the UI
     * thread.
     */
    public static List<InstalledPackageInfo> queryApps(Context context) {
        List<InstalledPackageInfo> list = new ArrayList<InstalledPackageInfo>();
        for (PackageInfo pi : context.getPackageManager().getInstalledPackages(0)) {
            if (isUserApp(context, pi)) {
                list.add(toInfo(context, pi));
            }
        }
        return list;
    }

    static boolean isUserApp(Context context, PackageInfo pi) {
        // FLAG_SYSTEM stays set on updated system apps, so they are left out too. This app is left
        // out by its own package name.
        return pi.applicationInfo != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                && !context.getPackageName().equals(pi.packageName);
    }

    static InstalledPackageInfo toInfo(Context context, PackageInfo pi) {
        PackageManager pm = context.getPackageManager();
        // appName keeps the package name when there is no application info or no label.
        // lastOpenTime and usedCount stay zero here.
        InstalledPackageInfo info = new InstalledPackageInfo(pi.packageName);
        ApplicationInfo ai = pi.applicationInfo;
        if (ai != null) {
            CharSequence label = pm.getApplicationLabel(ai);
            if (label != null) {
                info.appName = label.toString();
            }
        }
        info.installTime = pi.firstInstallTime;
        info.size = info.totalSize = sizeOf(context, ai);
        return info;
    }

    /** Code, data and cache bytes from the storage stats, else the APK's length. */
    private static long sizeOf(Context context, ApplicationInfo ai) {
        if (ai == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = ssm.queryStatsForPackage(ai.storageUuid, ai.packageName, Process.myUserHandle());
                // Example: 40 MB of code, 12 MB of data and 3 MB of cache give 55 MB. Reading
                // another package's stats needs usage access; without it the call throws and the
                // APK length is used instead.
                return stats.getAppBytes() + stats.getDataBytes() + stats.getCacheBytes();
            } catch (Exception e) {
                // no stats access: fall back to the APK
            }
        }
        // The fallback counts only the base APK file, with no data or cache, and gives 0 when
        // there is no source path.
        return ai.sourceDir == null ? 0 : new File(ai.sourceDir).length();
    }
}
