/*
 * Callback for the end of a row's removal, receiving the removed row's view.
 */
package com.ralrobex.spaceplus.antivirus.view;

import android.view.View;

/**
 * Told when a row's removal animation has finished, with the row's view.
 */
public interface OnItemRemovedListener {
    void onItemRemoved(View view);
}
