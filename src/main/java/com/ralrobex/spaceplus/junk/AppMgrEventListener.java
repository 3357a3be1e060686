/*
 * Subscriber that, on any topic, re-reads the uninstall screen's selection and shows or hides its
 * bottom bar to match.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import com.tcl.framework.notification.TopicSubscriber;

/**
 * Follows the app selection of the uninstall list: the bottom bar with the uninstall button shows
 * while apps are selected.
 */
class AppMgrEventListener implements TopicSubscriber {
    final JunkAdvancedUninstallActivity activity;

    AppMgrEventListener(JunkAdvancedUninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String topic, Object msg) {
        // Topic and message are ignored; the adapter's current selection is the only input.
        boolean selected = !activity.adapter.getSelectedList().isEmpty();
        // The same flag is also stored on the activity in showPopupOnResume.
        activity.showPopupOnResume = selected;
        activity.bottomLayout.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
