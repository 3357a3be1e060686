/*
 * Builds the deep clean events under three names: deep_clean_more through a chained builder,
 * deep_clean_all and deep_clean_new through static one-call senders. All share Event, which turns
 * every value into text and sends through DataReporter.
 */
package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;

import java.util.List;

/**
 * Events of the deep clean screens: scan start and end, group contents, ticks and uninstalls.
 */
public class DeepCleanEventBuilder {
    /**
     * Scan type codes for the scantype property.
     */
    public static final String STYPE_APP_CACHE = "1";
    public static final String STYPE_APP_REDIUS = "2";
    public static final String STYPE_APP_UNSTALL = "3";
    public static final String STYPE_BIG_FILE = "4";

    /** An event made of named values. */
    static class Event extends AnalyticsEvent {
        /**
         * The event's name, fixed at construction.
         */
        final String name;

        Event(String name) {
            this.name = name;
        }

        Event put(String key, Object value) {
            // String.valueOf turns null into "null", a boolean into "true" or "false" and a number
            // into its decimal text.
            props.put(key, String.valueOf(value));
            return this;
        }

        void send() {
            // Sent with the properties put so far.
            DataReporter.getInstance().report(this);
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public static DeepCleanMoreEvent createDeepCleanMoreEvent() {
        return new DeepCleanMoreEvent();
    }

    /** A group's contents or a tick on one of its items. */
    public static class DeepCleanMoreEvent extends Event {
        DeepCleanMoreEvent() {
            super("deep_clean_more");
        }

        public DeepCleanMoreEvent setAction(String action) {
            put("action", action);
            return this;
        }

        public DeepCleanMoreEvent setScantype(String type) {
            put("scantype", type);
            return this;
        }

        public DeepCleanMoreEvent setJunkChildType(JunkChildInfo info) {
            // Writes scantype from the item, replacing any value setScantype put, plus its name
            // and size.
            put("scantype", info.type).put("name", info.name).put("size", info.size);
            return this;
        }

        public DeepCleanMoreEvent setPackageInfos(List<InstalledPackageInfo> list) {
            // The list must not be null here.
            put("count", list.size());
            return this;
        }

        public DeepCleanMoreEvent setJunkChildList(List<? extends JunkChildInfo> list) {
            // A null list counts 0.
            put("count", list == null ? 0 : list.size());
            return this;
        }

        public void sendEvent() {
            send();
        }
    }

    /** Scan start and end of the whole deep clean, and its uninstalls. */
    public static class DeepCleanAllEvent {
        public static void reportScanStartDeepCleanAllEvent() {
            // Scan start is action "1".
            new Event("deep_clean_all").put("action", "1").send();
        }

        public static void reportScanEndDeepCleanAllEvent(JunkGroupTitle title, String count, long size,
                                                          List<InstalledPackageInfo> installed) {
            // Scan end is action "2", with the group title's type, the count and the size in
            // bytes.
            new Event("deep_clean_all").put("action", "2").put("type", title.type).put("count", count)
                    .put("size", size).send();
        }

        public static void reportDeepCleanAllEventUninstallAppOk(InstalledPackageInfo info) {
            // A finished uninstall is action "3", with the package name and its size.
            new Event("deep_clean_all").put("action", "3").put("pkg", info.packageName).put("size", info.size).send();
        }

        public static void reportDeepCleanAllEvent(String scanType, String action) {
            // Free form: the caller gives both the scan type and the action.
            new Event("deep_clean_all").put("scantype", scanType).put("action", action).send();
        }
    }

    /** The scan's entry, progress and result. */
    public static class DeepCleanNewEvent {
        public static void reportScanDeepCleanNewEventLog(String entry, String action) {
            // Only the entry and the action.
            new Event("deep_clean_new").put("entry", entry).put("action", action).send();
        }

        public static void reportScanningDeepCleanNewEventLog(String entry, String action, long spent) {
            // Adds the time spent so far.
            new Event("deep_clean_new").put("entry", entry).put("action", action).put("time", spent).send();
        }

        public static void reportScanEndDeepCleanNewEventLog(String entry, long time, boolean enabled, long size) {
            // Scan end is action "2"; enabled goes out as "true" or "false", unlike the "1" or "0"
            // of AnalyticsReporter.
            new Event("deep_clean_new").put("entry", entry).put("action", "2").put("time", time)
                    .put("enabled", enabled).put("size", size).send();
        }
    }
}
