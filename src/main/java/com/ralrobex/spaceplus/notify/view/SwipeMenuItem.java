/*
 * Holds the settings of one menu button, which SwipeMenuListView reads when it builds a row.
 */
package com.ralrobex.spaceplus.notify.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu.
 */
public class SwipeMenuItem {

    Drawable background;

    /**
     * In pixels. The widths of all items add up to how far an open row's content slides.
     */
    int width;

    /**
     * Zero leaves the button without an image.
     */
    int icon;

    /** The context is not kept: SwipeMenuListView makes the buttons with its own. */
    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
