/*
 * Pairs each loading source with its completion: markLoading records a source and markLoaded
 * clears it. Clearing a pending source hands the hub's current app list to the callback.
 */
package com.ralrobex.spaceplus.appmgr.applist;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManagerHub;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks which sources are loading the hub's app list and hands the list to its callback when
 * a source is loaded, or at once when a source marks its data changed.
 */
public class AppInfoLoader {

    public interface Callback {
        void onLoaded(List<InstalledPackageInfo> list);
    }

    /**
     * Sources started but not yet loaded; as a set, a source started twice is cleared by one
     * markLoaded.
     */
    private final Set<String> loading = new HashSet<String>();
    private Callback callback;

    /**
     * Forgets all pending sources, so a later markLoaded for any of them no longer fires the
     * callback.
     */
    public void init() {
        loading.clear();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void markLoading(boolean changed, String source) {
        loading.add(source);
        // When changed is true the source is added and removed at once, so the callback fires
        // right away.
        if (changed) {
            markLoaded(source);
        }
    }

    public void markLoaded(String source) {
        // Fires only if the source was pending, so a repeated or unmatched markLoaded does
        // nothing; the list always comes from the hub.
        if (loading.remove(source) && callback != null) {
            callback.onLoaded(AppManagerHub.getInstance().getAppList());
        }
    }
}
