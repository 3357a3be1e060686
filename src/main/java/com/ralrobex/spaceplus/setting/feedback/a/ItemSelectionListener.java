package com.ralrobex.spaceplus.setting.feedback.a;

/**
 * Callback receiving a clicked row's index, or -1 to clear the selection.
 */
public interface ItemSelectionListener {
    void onItemSelected(int pos);
}
