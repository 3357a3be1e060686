package com.ralrobex.spaceplus.base.view.complete;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Holder of the completion page's header row.
 */
public class HeadViewHolder extends RecyclerView.ViewHolder {
    final CompleteAdapter adapter;
    public HeadAnimView headView;

    public HeadViewHolder(CompleteAdapter adapter, HeadAnimView headView) {
        super(headView);
        // Built in code with no params: the header spans the list's width.
        headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
