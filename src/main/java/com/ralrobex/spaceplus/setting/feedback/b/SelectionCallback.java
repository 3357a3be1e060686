package com.ralrobex.spaceplus.setting.feedback.b;

/**
 * Receives the picked item's index from FeedbackDialog, or -1 when the selection was cleared.
 */
public interface SelectionCallback {
    void onItemPicked(int item);
}
