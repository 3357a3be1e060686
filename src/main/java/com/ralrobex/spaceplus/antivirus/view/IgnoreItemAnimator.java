/*
 * A RecyclerView item animator that passes the end of each removal to one listener, together with
 * the removed row's view.
 */
package com.ralrobex.spaceplus.antivirus.view;

import android.support.v7.widget.RecyclerView;

/**
 * Item animator of the lists that tells its listener when a row's removal is done.
 */
public class IgnoreItemAnimator extends RecyclerView.ItemAnimator {
    /**
     * When null, removals are not reported.
     */
    private OnItemRemovedListener listener;

    public void setOnItemRemovedListener(OnItemRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder item) {
        if (listener != null) {
            listener.onItemRemoved(item.itemView);
        }
    }
}
