/*
 * View slots for one file row; the constructor sets none of them and ignores the adapter, so the
 * caller fills them in.
 */
package com.ralrobex.spaceplus.junk;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one FileListAdapter row.
 */
class ItemViewHolder {
    TextView nameView;
    ImageView iconView;
    TextView sizeView;

    ItemViewHolder(FileListAdapter adapter) {
    }
}
