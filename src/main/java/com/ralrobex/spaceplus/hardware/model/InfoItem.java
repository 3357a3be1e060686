/*
 * Plain holder of one label and its text; value may be null, as readPageInfo passes for a missing
 * camera.
 */
package com.ralrobex.spaceplus.hardware.model;

/**
 * One device-info row: its title and value.
 */
public class InfoItem {
    public String title;
    public String value;

    public InfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
