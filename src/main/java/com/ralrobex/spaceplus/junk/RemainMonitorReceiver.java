/*
 * Reacts to package add and remove broadcasts. An install goes to onInstalled, which looks for a
 * matching APK in Download and either deletes it under auto-clean or opens
 * MonitorInstallRemainActivity with its details. A removal that is not part of an update goes to
 * checkUninstalled. That method collects leftovers on a new thread and passes any it finds to
 * MonitorUninstallActivity.onOthersUninstallReceive.
 */
package com.ralrobex.spaceplus.junk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralrobex.spaceplus.appmgr.bean.ScannedFileInfo;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallRemainInfo;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanManagerUtils;
import com.ralrobex.spaceplus.junk.engine.task.ResidualFileTask;
import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * After an install, offers to delete the installer APK left in Download; after another app's
 * uninstall, offers to clean the folders it left.
 */
public class RemainMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        // Package broadcasts carry a package: URI, whose scheme-specific part is the package name.
        final String pkg = intent.getData().getSchemeSpecificPart();
        // EXTRA_REPLACING is true when the add or the remove belongs to an update.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            onInstalled(context, pkg, replacing);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !replacing) {
            checkUninstalled(context, Collections.singletonList(pkg));
        }
    }

    private void onInstalled(Context context, String pkg, boolean replacing) {
        File apk = findApk(context, pkg);
        if (apk == null) {
            return;
        }
        // With auto-clean on, the APK is deleted without asking, and the result of delete is not
        // checked.
        if (CleanManagerUtils.isAutoClean(context)) {
            apk.delete();
            return;
        }
        PackageManager pm = context.getPackageManager();
        ScannedFileInfo info = new ScannedFileInfo();
        info.packageName = pkg;
        // If the package can't be looked up, the label falls back to the package name and the
        // installer stays unset.
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            info.appName = info.name = String.valueOf(pm.getApplicationLabel(ai));
            info.installerPackageName = pm.getInstallerPackageName(pkg);
        } catch (Exception e) {
            info.appName = info.name = pkg;
        }
        info.apkFilePath = info.path = apk.getPath();
        info.apkFileSize = info.size = apk.length();
        MonitorInstallRemainActivity.startForInstallRemain(info, replacing);
    }

    /** An .apk in Download that holds the package, or is named after it. */
    static File findApk(Context context, String pkg) {
        // listFiles returns null when the folder is missing or unreadable.
        File[] files = new File(JunkUtils.getExternalRoot(), "Download").listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (!f.getName().endsWith(".apk")) {
                continue;
            }
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(f.getPath(), 0);
            // A parsable archive must declare exactly this package. An unparsable one matches by
            // file-name prefix, so com.example.app-1.apk matches com.example.app. The first match
            // in listing order wins.
            if (pi != null ? pkg.equals(pi.packageName) : f.getName().startsWith(pkg)) {
                return f;
            }
        }
        return null;
    }

    /** Looks for the packages' leftovers off the main thread: the residual query goes over the network. */
    public static void checkUninstalled(final Context context, final List<String> pkgs) {
        // One thread handles the whole list, one package after another.
        new Thread(() -> {
            for (String pkg : pkgs) {
                onUninstalled(context, pkg);
            }
        }).start();
    }

    private static void onUninstalled(Context context, String pkg) {
        UninstallRemainInfo info = new UninstallRemainInfo();
        info.mStrPackName = pkg;
        for (File f : ResidualFileTask.findLeftovers(context, pkg)) {
            info.paths.add(f.getPath());
            info.size += JunkUtils.sizeOf(f);
        }
        // Nothing is shown when no leftovers are found. Position -1 is passed on to the dialog
        // path.
        if (!info.paths.isEmpty()) {
            MonitorUninstallActivity.onOthersUninstallReceive(context, info, -1);
        }
    }
}
