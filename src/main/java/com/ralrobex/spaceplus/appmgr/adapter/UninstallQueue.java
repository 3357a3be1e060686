/*
 * Keeps the ticked apps in one static set that every tab and the move page read and write.
 */
package com.ralrobex.spaceplus.appmgr.adapter;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * The apps ticked in the app lists, shared by every tab, for uninstall or move.
 */
public class UninstallQueue {
    /**
     * A LinkedHashSet keeps the order of ticking and ignores a second add of an equal app, with
     * equality defined by InstalledPackageInfo.
     */
    public static final Collection<InstalledPackageInfo> selectedApps = new LinkedHashSet<InstalledPackageInfo>();
}
