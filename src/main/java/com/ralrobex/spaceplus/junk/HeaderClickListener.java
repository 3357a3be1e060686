/*
 * Click handler that toggles the junk group list's visibility through JunkActivity.toggleExpanded;
 * the holder argument is not kept.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

/**
 * A tap on the header row shows or hides the group list.
 */
class HeaderClickListener implements View.OnClickListener {
    final JunkActivity activity;

    HeaderClickListener(JunkItemHolder holder, JunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleExpanded();
    }
}
