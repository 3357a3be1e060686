/*
 * Gives the installed app's version name by passing the application context to DeviceInfo.
 */
package com.ralrobex.spaceplus.util;

import com.ralrobex.spaceplus.app.SpaceApplication;

import app.device.DeviceInfo;

/**
 * Facts about the installed app.
 */
public class DeviceUtil {

    /** The app's version name, as DeviceInfo reads it for the reports. */
    public static String getVersionName() {
        return DeviceInfo.getVersionName(SpaceApplication.getContext());
    }
}
