/*
 * Holds one quick-switch bar entry. checked starts from the list of enabled ids and may be changed
 * afterwards.
 */
package com.ralrobex.spaceplus.setting.notifybar;

import java.util.LinkedList;

/**
 * One switch of the quick-switch bar: its id, title, on and off icons, and whether its id is
 * chosen.
 */
public class QuickNotifyItem {

    public final int id;

    public final int titleRes;

    public final int iconOn;

    public final int iconOff;

    public boolean checked;

    public QuickNotifyItem(int id, int titleRes, LinkedList<String> enabledIds, int iconOn, int iconOff) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconOn = iconOn;
        this.iconOff = iconOff;
        // Ids are compared as decimal text, so id 3 is checked when enabledIds holds "3".
        this.checked = enabledIds.contains(String.valueOf(id));
    }
}
