/*
 * Callback that SwipeMenuListView calls after a swipe past half a row's width.
 */
package com.ralrobex.spaceplus.notify.view;

/**
 * Told when a row is swiped all the way: open is true for a swipe to the left.
 */
public interface OnMenuOpenListener {
    void onMenuOpen(int position, boolean open);
}
