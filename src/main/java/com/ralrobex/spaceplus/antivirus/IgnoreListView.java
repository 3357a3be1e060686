/*
 * Callbacks the ignore-list presenter drives: showItems after each load and onItemIgnored when a
 * row is un-ignored.
 */
package com.ralrobex.spaceplus.antivirus;

import com.ralrobex.spaceplus.antivirus.model.AntiVirusItem;
import com.ralrobex.spaceplus.antivirus.sdkwrapper.AntiVirusInfo;

import java.util.List;

/**
 * The ignore list screen as its presenter sees it.
 */
public interface IgnoreListView {
    void showItems(List<AntiVirusItem> items);

    void removeItem(int position);

    /** The app at position left the ignore list; info goes back to the risky list. */
    void onItemIgnored(int position, AntiVirusInfo info);

    String getEntry();
}
