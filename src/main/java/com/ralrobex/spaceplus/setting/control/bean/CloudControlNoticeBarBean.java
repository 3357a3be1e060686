/*
 * A data holder for the notification-bar reminder settings. The getters return the fields as held,
 * arrays included, so a missing value reads as null or false.
 */
package com.ralrobex.spaceplus.setting.control.bean;

/**
 * The cloud-control values of the notification-bar reminder; any field may be missing.
 */
public class CloudControlNoticeBarBean {

    public Setting setting;

    public static class Setting {

        public int[] intervals;

        public int[] thresholds;

        public boolean notifyEnabled;

        public int[] getIntervals() {
            return intervals;
        }

        public int[] getThresholds() {
            return thresholds;
        }

        public boolean isNotifyEnabled() {
            return notifyEnabled;
        }
    }
}
