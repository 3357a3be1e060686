package com.ralrobex.spaceplus.junk;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one FileListAdapter row.
 */
class ItemViewHolder {
    final FileListAdapter adapter;
    TextView nameView;
    ImageView iconView;
    TextView sizeView;

    ItemViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
