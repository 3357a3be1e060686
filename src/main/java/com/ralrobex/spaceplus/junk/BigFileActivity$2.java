package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.base.utils.analytics.bean.BigFileEvent;
import com.ralrobex.spaceplus.util.ScreenStateListener;

/**
 * Reports the screen going to the background.
 */
class BigFileActivity$2 extends ScreenStateListener {
    final BigFileActivity activity;

    BigFileActivity$2(BigFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {
        BigFileEvent.reportPage("9001", "8");
    }
}
