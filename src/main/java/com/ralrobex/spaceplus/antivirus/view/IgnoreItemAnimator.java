package com.ralrobex.spaceplus.antivirus.view;

import android.support.v7.widget.RecyclerView;

/**
 * Item animator of the lists that tells its listener when a row's removal is done.
 */
public class IgnoreItemAnimator extends RecyclerView.ItemAnimator {
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder item) {
        if (listener != null) {
            listener.onItemClick(item.itemView);
        }
    }
}
