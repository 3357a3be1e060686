/*
 * Row data for one risky app: the engine verdict, the text for the detail link and an expanded
 * flag. All fields are public and mutable.
 */
package com.ralrobex.spaceplus.antivirus.model;

import com.ralrobex.spaceplus.antivirus.sdkwrapper.AntiVirusInfo;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;

/**
 * A risky app row: the verdict, the detail link's text and whether the row is expanded.
 */
public class AntiVirusItem implements BaseItemData {
    public AntiVirusInfo info;
    public String label;
    /**
     * Starts false; code that toggles the row sets it.
     */
    public boolean selected;

    public AntiVirusItem(AntiVirusInfo info, String label) {
        this.info = info;
        this.label = label;
    }
}
