/*
 * A mutable record; NotifyDataManager saves id, packageName, title and text as JSON and sets id
 * when adding.
 */
package com.ralrobex.spaceplus.notify.data.model;

import android.app.PendingIntent;

/**
 * One intercepted notification.
 */
public class NotifyEntity {

    /**
     * The value -1000 marks the footer row in NotifyInterceptAdapter.
     */
    public int id;

    public String packageName;

    public String title;

    public String text;

    /** The notification's content intent; kept in memory only, so it is null after a restart. */
    public PendingIntent pendingIntent;
}
