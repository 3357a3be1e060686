/*
 * Holds one shared object for values the server would send. It fetches nothing, and the getters
 * return null.
 */
package com.ralrobex.spaceplus.util;

import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;

/**
 * The values the server sends to steer the app. Nothing in the app fetches them, so the callers'
 * built-in values hold.
 */
public class CloudControl {

    private static final CloudControl instance = new CloudControl();

    public static CloudControl getInstance() {
        return instance;
    }

    /** The notification-bar values the server sent: none came. */
    public CloudControlNoticeBarBean getNoticeBarBean() {
        return null;
    }
}
