/*
 * A big_file event whose setters fill its properties in chain, ending with report; reportPage
 * sends a separate page event instead.
 */
package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

import java.io.File;
import java.util.List;

/**
 * An action of the big-file page, filled step by step and then reported.
 */
public class BigFileEvent extends AnalyticsEvent {

    /** Reports an action on a page of the big-file flow. */
    public static void reportPage(String page, String action) {
        // Sent as a PageEvent with an empty from and type "2".
        DataReporter.getInstance().report(new PageEvent("", page, action, "2"));
    }

    public BigFileEvent setAction(String action) {
        props.put("action", action);
        return this;
    }

    /** The names of the files found, comma-separated. */
    public BigFileEvent setContent(List<File> files) {
        // Names joined with commas, e.g. "a.mp4,b.zip"; a null or empty list gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        if (files != null) {
            for (File file : files) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(file.getName());
            }
        }
        props.put("content", sb.toString());
        return this;
    }

    public BigFileEvent setScantime(String scantime) {
        props.put("scantime", scantime);
        return this;
    }

    public BigFileEvent setScannumber(String scannumber) {
        props.put("scannumber", scannumber);
        return this;
    }

    /** The bytes of all files found. */
    public BigFileEvent setScansize(List<File> files) {
        // Sums File.length, which counts a missing file as 0; a null list gives "0".
        long size = 0;
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        props.put("scansize", String.valueOf(size));
        return this;
    }

    public void report() {
        // Sent through DataReporter with the properties put so far.
        DataReporter.getInstance().report(this);
    }

    @Override
    public String getName() {
        // No ids property is sent, since the no-argument base constructor is used.
        return "big_file";
    }
}
