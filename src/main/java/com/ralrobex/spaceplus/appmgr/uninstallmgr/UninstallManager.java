/*
 * A queue of package names and one current package drive the system delete screen one app at a
 * time. uninstall adds to the queue and starts work if idle. next launches the first package that
 * is still installed. checkPending, called when the activity resumes, settles the current package
 * and calls next again. Removals go to AppManagerHub.onPackageRemoved, and launch failures go to
 * notifyUninstallError.
 */
package com.ralrobex.spaceplus.appmgr.uninstallmgr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManagerHub;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Uninstalls queued apps through the system uninstall screen, one after another: each time the
 * screen that asked resumes, the app just handled is checked and the next one is started.
 */
public class UninstallManager {
    private static UninstallManager instance;
    private final LinkedList<String> queue = new LinkedList<String>();
    private String current;
    /**
     * Held until release; next does nothing without it.
     */
    private Activity activity;

    public static synchronized UninstallManager getInstance() {
        if (instance == null) {
            instance = new UninstallManager();
        }
        return instance;
    }

    public void uninstall(Activity activity, Collection<InstalledPackageInfo> apps) {
        this.activity = activity;
        for (InstalledPackageInfo info : apps) {
            // A package already queued, or already on screen, is not queued twice.
            if (!queue.contains(info.packageName) && !info.packageName.equals(current)) {
                queue.add(info.packageName);
            }
        }
        if (current == null) {
            next();
        }
    }

    /** Called on resume: the app being uninstalled is done with (gone or kept); the next starts. */
    public void checkPending() {
        if (current == null) {
            return;
        }
        // An app that is still installed means the user kept it, so it is dropped and not retried.
        // The hub also hears the removal broadcast, and while its list is loaded only the first
        // report reaches the listeners.
        if (!isInstalled(current)) {
            AppManagerHub.getInstance().onPackageRemoved(current);
        }
        current = null;
        next();
    }

    /** Whether the system uninstall screen of an app that this queue started is pending. */
    public boolean isUninstalling() {
        return current != null;
    }

    public void release() {
        queue.clear();
        current = null;
        activity = null;
    }

    private void next() {
        while (activity != null && !queue.isEmpty()) {
            String pkg = queue.poll();
            // Packages removed in the meantime are reported and skipped without opening a screen.
            if (!isInstalled(pkg)) {
                AppManagerHub.getInstance().onPackageRemoved(pkg);
                continue;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", pkg, null)));
                current = pkg;
                return;
            } catch (Exception e) {
                AppManagerHub.getInstance().notifyUninstallError(-1, pkg);
            }
        }
    }

    private boolean isInstalled(String pkg) {
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
