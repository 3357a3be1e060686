package com.ralrobex.spaceplus.junk.listener;

import android.view.View;

/**
 * Told which row of a list was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
