/*
 * Lets SwipeMenuListView's user add the buttons of each new row menu.
 */
package com.ralrobex.spaceplus.notify.view;

/**
 * Fills the swipe menu of a row.
 */
public interface MenuCreator {
    void create(SwipeMenu menu);
}
