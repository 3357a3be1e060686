/*
 * Listens on the topic bus and asks NotifyInterceptActivity to reload its list for any event,
 * unless the activity's actionPending flag is set; the topic and message themselves are ignored.
 */
package com.ralrobex.spaceplus.notify.intercept;

import com.tcl.framework.notification.TopicSubscriber;

/**
 * Reloads the notification cleaner's list when a notification is intercepted (the topic bus
 * delivers on the main thread).
 */
public class NotifyInterceptSubscriber implements TopicSubscriber {

    private final NotifyInterceptActivity activity;

    public NotifyInterceptSubscriber(NotifyInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String topic, Object message) {
        if (!activity.actionPending) {
            activity.refreshList();
        }
    }
}
