/*
 * Handles every message on its topic by reading the shared tick set; it ignores the message
 * itself.
 */
package com.ralrobex.spaceplus.appmgr;

import com.ralrobex.spaceplus.appmgr.adapter.UninstallQueue;
import com.tcl.framework.notification.TopicSubscriber;

/**
 * On "event_appmgr" (a tick changed) shows the action bar while apps are ticked and redraws the
 * tabs, which share the ticks.
 */
public class AppMgrEventSubscriber implements TopicSubscriber {
    private final AppMgrActivity activity;

    public AppMgrEventSubscriber(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String topic, Object message) {
        // needRefresh tracks whether anything is ticked: ticking one app makes it true and shows
        // the bar, and unticking the last one hides the bar.
        activity.needRefresh = !UninstallQueue.selectedApps.isEmpty();
        activity.setTabBarVisible(activity.needRefresh);
        // Every tab is redrawn because all of them read the same ticks in UninstallQueue.
        for (AppTabFragment fragment : activity.pageFragments) {
            fragment.refreshList();
        }
    }
}
