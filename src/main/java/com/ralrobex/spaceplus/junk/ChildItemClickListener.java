/*
 * Row click handler for JunkAdvancedAdapter. It resolves the holder's current position in the
 * screen's childInfos and opens BigFilePathBrowseActivity on that item's path.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

import java.io.File;

/**
 * A tap on a big-file row opens the file's folder.
 */
class ChildItemClickListener implements View.OnClickListener {
    final JunkChildHolder holder;
    final JunkAdvancedAdapter adapter;

    ChildItemClickListener(JunkChildHolder holder, JunkAdvancedAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives -1 while the holder is unbound or a change is pending, and the
        // list may have shrunk after a clean, hence the range check.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < adapter.activity.childInfos.size()) {
            BigFilePathBrowseActivity.start(adapter.activity, new File(adapter.activity.childInfos.get(position).path));
        }
    }
}
