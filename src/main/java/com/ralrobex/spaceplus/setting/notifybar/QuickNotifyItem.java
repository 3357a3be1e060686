package com.ralrobex.spaceplus.setting.notifybar;

import java.util.LinkedList;

/**
 * One switch of the quick-switch bar: its title, icon, and whether its id is chosen. The bar shows
 * chosen switches only, so the off icon it is given is not kept.
 */
public class QuickNotifyItem {

    public final int titleRes;

    public final int iconOn;

    public boolean checked;

    public QuickNotifyItem(int id, int titleRes, LinkedList<String> enabledIds, int iconOn, int iconOff) {
        this.titleRes = titleRes;
        this.iconOn = iconOn;
        this.checked = enabledIds.contains(String.valueOf(id));
    }
}
