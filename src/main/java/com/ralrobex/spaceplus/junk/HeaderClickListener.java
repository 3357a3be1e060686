package com.ralrobex.spaceplus.junk;

import android.view.View;

/**
 * A tap on the header row shows or hides the group list.
 */
class HeaderClickListener implements View.OnClickListener {
    final JunkItemHolder holder;
    final JunkActivity activity;

    HeaderClickListener(JunkItemHolder holder, JunkActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleExpanded();
    }
}
