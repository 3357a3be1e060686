package com.ralrobex.spaceplus.base.view.complete;

import android.support.v7.widget.RecyclerView;

/**
 * Holder of the completion page's header row.
 */
public class HeadViewHolder extends RecyclerView.ViewHolder {
    final CompleteAdapter adapter;
    public HeadAnimView headView;

    public HeadViewHolder(CompleteAdapter adapter, HeadAnimView headView) {
        super(headView);
        this.adapter = adapter;
        this.headView = headView;
    }

    /**
     * Hands the adapter's listener to the header and starts its animation after the delay.
     */
    public void startAnimation(long delay) {
        headView.setAntivirusResultAnimatorListener(adapter.listener);
        headView.startDelayed(delay);
    }
}
