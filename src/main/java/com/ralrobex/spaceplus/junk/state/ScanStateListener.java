package com.ralrobex.spaceplus.junk.state;

/**
 * Selection changes made on the group screens.
 */
public interface ScanStateListener {
    void onCheckedSize(long size);

    void onGroupChanged(int group);
}
