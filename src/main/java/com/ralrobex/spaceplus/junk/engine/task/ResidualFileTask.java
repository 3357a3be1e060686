package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import space.soldalia.ResidualFolders;

/**
 * Finds folders left in external storage by packages that are no longer installed.
 */
public class ResidualFileTask extends JunkTask {

    public ResidualFileTask() {
        super(1);
    }

    @Override
    void scanDataDir(Context context, File dir) {
        String pkg = dir.getName();
        if (isInstalled(context, pkg)) {
            return;
        }
        for (File f : findLeftovers(context, pkg)) {
            items.add(newItem(f.getName(), pkg, f, JunkUtils.sizeOf(f), false));
        }
    }

    static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The existing folders that belong to a package: its data and obb folders, and the folders
     * the residual query names for it.
     */
    public static List<File> findLeftovers(Context context, String pkg) {
        List<String> dirs = new ArrayList<>();
        dirs.add("Android/data/" + pkg);
        dirs.add("Android/obb/" + pkg);
        List<String> queried = ResidualFolders.query(context, pkg);
        if (queried != null) {
            dirs.addAll(queried);
        }
        List<File> found = new ArrayList<>();
        for (String dir : dirs) {
            File f = new File(JunkUtils.getExternalRoot(), dir);
            if (f.exists() && !found.contains(f)) {
                found.add(f);
            }
        }
        return found;
    }
}
