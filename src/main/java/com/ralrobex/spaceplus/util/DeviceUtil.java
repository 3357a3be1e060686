package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Facts about the installed app.
 */
public class DeviceUtil {

    /** The app's version name, "" when it cannot be read. */
    public static String getVersionName() {
        Context context = SpaceApplication.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
