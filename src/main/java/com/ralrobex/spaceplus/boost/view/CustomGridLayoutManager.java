/*
 * GridLayoutManager subclass that only passes the context and column count to its parent and adds
 * no behaviour of its own.
 */
package com.ralrobex.spaceplus.boost.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The boost list's layout: a grid of the given number of columns.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
