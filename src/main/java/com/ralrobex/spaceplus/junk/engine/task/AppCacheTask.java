package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ralrobex.spaceplus.junk.engine.bean.AppCacheGroup;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;

import java.io.File;

/**
 * Finds the cache folders of installed apps in external storage (Android/data/PKG/cache).
 */
public class AppCacheTask extends JunkTask {

    public AppCacheTask() {
        super(0);
    }

    @Override
    void scanDataDir(Context context, File dir) {
        PackageManager pm = context.getPackageManager();
        File cache = new File(dir, "cache");
        File[] files = cache.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        ApplicationInfo app;
        try {
            app = pm.getApplicationInfo(dir.getName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        AppCacheGroup group = new AppCacheGroup();
        group.packageName = dir.getName();
        group.name = String.valueOf(pm.getApplicationLabel(app));
        group.description = cache.getPath();
        group.path = cache.getPath();
        group.type = type;
        group.isChildChecked = true;
        for (File f : files) {
            JunkChildInfo child = newItem(f.getName(), f.getPath(), f, JunkUtils.sizeOf(f), true);
            group.children.add(child);
            group.size += child.size;
        }
        items.add(group);
    }

    public AppCacheGroup getGroup(String pkg) {
        for (JunkChildInfo info : items) {
            if (pkg.equals(((AppCacheGroup) info).packageName)) {
                return (AppCacheGroup) info;
            }
        }
        return null;
    }

    public void removeAll(AppCacheGroup group) {
        items.remove(group);
    }
}
