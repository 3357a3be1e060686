/*
 * An ordered list of buttons; a button's place in this list is the index reported when it is
 * clicked.
 */
package com.ralrobex.spaceplus.notify.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed behind a row swiped to the left.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
