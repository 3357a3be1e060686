/*
 * Click handler that forwards taps to JunkGroupTitleAdapter's listener; with no listener set, the
 * tap is ignored.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

/**
 * Passes a group row tap, with the row's position in the titles, to the adapter's listener.
 */
class GroupTitleClickListener implements View.OnClickListener {
    final JunkGroupTitleHolder holder;
    final JunkGroupTitleAdapter adapter;

    GroupTitleClickListener(JunkGroupTitleHolder holder, JunkGroupTitleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The position is read at tap time, so it stays current after inserts or removals. It
            // can be -1 when the holder is unbound and is passed on as is.
            adapter.listener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
