/*
 * Immutable data for the result card: resource ids for the icon, colour, summary and title, the
 * number put into the description, and the visible flag. Every field is set once in the
 * constructor and read only through getters.
 */
package com.ralrobex.spaceplus.antivirus.model;

import com.ralrobex.spaceplus.util.recycler.BaseItemData;

/**
 * The result card: icon, colour, title, the description format with its number (state), and
 * whether only this card is shown (visible).
 */
public class ScanResultItem implements BaseItemData {
    private final int iconRes;
    private final int colorRes;
    private final int summaryRes;
    private final int titleRes;
    /**
     * A count rather than a code; the safe page passes the number of installed packages.
     */
    private final int state;
    private final boolean visible;

    /**
     * Summary comes before title in the argument order, so callers must pass the two string ids in
     * that order.
     */
    public ScanResultItem(int iconRes, int colorRes, int summaryRes, int titleRes, int state, boolean visible) {
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.summaryRes = summaryRes;
        this.titleRes = titleRes;
        this.state = state;
        this.visible = visible;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getSummaryRes() {
        return summaryRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getState() {
        return state;
    }

    public boolean isVisible() {
        return visible;
    }
}
