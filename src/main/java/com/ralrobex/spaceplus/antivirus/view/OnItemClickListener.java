package com.ralrobex.spaceplus.antivirus.view;

import android.view.View;

/**
 * Told when an item animation of the list has finished, with the item's view.
 */
public interface OnItemClickListener {
    void onItemClick(View view);
}
