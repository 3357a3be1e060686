/*
 * Screen-state listener that sends one fixed page event, with codes 9001 and 8, on every state
 * change; the activity it is given is not kept.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.base.utils.analytics.bean.BigFileEvent;
import com.ralrobex.spaceplus.util.ScreenStateListener;

/**
 * Reports the screen going to the background.
 */
class BigFileBackgroundListener extends ScreenStateListener {
    BigFileBackgroundListener(BigFileActivity activity) {
    }

    @Override
    public void onStateChanged() {
        BigFileEvent.reportPage("9001", "8");
    }
}
