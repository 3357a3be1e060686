/*
 * scanNow walks ActivityManager's running processes and skips this app, unknown packages and,
 * unless the config includes them, system apps. It builds one ProcessModel per package, in
 * first-seen order. Each process's memory is split evenly over the packages it hosts and added to
 * their models. start and scan both run synchronously on the calling thread and report the same
 * kind of group through their own callback types, and every run replaces key 1 in
 * EngineDataCenter.
 */
package com.ralrobex.spaceplus.boost.engine.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.ralrobex.spaceplus.boost.engine.core.ForceStopGroup;
import com.ralrobex.spaceplus.boost.engine.data.EngineDataCenter;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.util.ProcessFilter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the running apps with the memory their processes use, as a ForceStopGroup that is also
 * kept in EngineDataCenter under key 1; this app is left out. The whitelisted ones are listed
 * unselected in state 1.
 */
public class ProcessScanner {
    private final Context context;
    private final ScanConfig config;
    private ScanCallback listener;

    /** Told when a scan ends. */
    public interface ScanCallback {
        void onScanFinish(Object result);
    }

    public ProcessScanner(Context context, ScanConfig config) {
        // Keeps only the application context, so the scanner holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.config = config == null ? ScanConfig.createDefault() : config;
    }

    public void setScanListener(ScanCallback callback) {
        listener = callback;
    }

    public void start(ScanCallback callback) {
        listener = callback;
        ForceStopGroup group = scanNow();
        // The field is read again after the scan, so the listener told is whichever one is current
        // when the scan ends; setScanListener may have changed it in the meantime.
        ScanCallback current = listener;
        if (current != null) {
            current.onScanFinish(group);
        }
    }

    public void scan(com.ralrobex.spaceplus.boost.engine.scan.ScanCallback callback) {
        ForceStopGroup group = scanNow();
        if (callback != null) {
            // The message type passed here is always 1.
            callback.onScanFinished(1, group);
        }
    }

    private ForceStopGroup scanNow() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        Map<String, ProcessModel> found = new LinkedHashMap<String, ProcessModel>();
        List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                // Without a package list the process name stands in as the package. It resolves
                // only when it matches an installed package; otherwise getApplicationInfo fails
                // and the entry is skipped.
                String[] pkgs = info.pkgList != null ? info.pkgList : new String[]{info.processName};
                // Measured once per process, before the package loop, whether or not any of its
                // packages is kept.
                long size = memoryOf(am, info.pid);
                for (String pkg : pkgs) {
                    if (pkg.equals(context.getPackageName())) {
                        continue;
                    }
                    ApplicationInfo app;
                    try {
                        app = pm.getApplicationInfo(pkg, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    boolean system = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    if (system && !config.includeSystem) {
                        continue;
                    }
                    ProcessModel model = found.get(pkg);
                    // The first process seen for a package sets its process name and label; later
                    // processes only add memory.
                    if (model == null) {
                        model = new ProcessModel(pkg, info.processName, String.valueOf(pm.getApplicationLabel(app)), 0);
                        model.isSystem = system;
                        boolean whitelisted = ProcessFilter.isWhitelisted(pkg);
                        model.setState(whitelisted ? 1 : 0);
                        // Whitelisted apps stay in the list but unticked, so they are shown
                        // without being cleaned by default.
                        model.setSelected(!whitelisted);
                        found.put(pkg, model);
                    }
                    // Integer division: 10,000,000 bytes shared by 3 packages adds 3,333,333 to
                    // each, and the remainder is lost.
                    model.addMemory(size / pkgs.length);
                }
            }
        }
        ForceStopGroup group = new ForceStopGroup(new java.util.ArrayList<ProcessModel>(found.values()));
        EngineDataCenter.getInstance().put(1, group);
        return group;
    }

    /**
     * The process's memory in bytes: its PSS, or its resident size from /proc when the system
     * gives no PSS for it.
     */
    private static long memoryOf(ActivityManager am, int pid) {
        try {
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
            if (infos != null && infos.length > 0 && infos[0].getTotalPss() > 0) {
                // getTotalPss is in kilobytes, hence the multiplication by 1024.
                return infos[0].getTotalPss() * 1024L;
            }
        } catch (RuntimeException e) {
            // no PSS for this process
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/statm"))) {
            String[] fields = reader.readLine().trim().split("\\s+");
            // The second statm field is resident pages, and 4096 bytes is used as the page size,
            // so 5,000 pages give 20,480,000 bytes.
            return Long.parseLong(fields[1]) * 4096L;
        } catch (Exception e) {
            // A missing /proc entry, such as one for a process that has already exited, gives 0.
            return 0L;
        }
    }
}
