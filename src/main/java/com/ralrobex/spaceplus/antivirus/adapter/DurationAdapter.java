/*
 * Starts the header animation once per adapter, the first time a HeadViewHolder is bound. Later
 * binds, including rebinds of the header, start nothing.
 */
package com.ralrobex.spaceplus.antivirus.adapter;

import android.support.v7.widget.RecyclerView;

import com.ralrobex.spaceplus.base.view.complete.HeadViewHolder;
import com.ralrobex.spaceplus.util.recycler.HeaderRecyclerAdapter;

import java.util.List;

/**
 * The completion page's adapter: once the header row is first bound, its animation starts after a
 * short delay; the header's listener then brings the cards in.
 */
public class DurationAdapter extends HeaderRecyclerAdapter {
    /** Delay before the header animation, in ms. */
    public static final long START_DELAY = 300L;
    /**
     * Never reset, so showing the header animation again requires a new adapter.
     */
    private boolean started;

    public DurationAdapter(List<Object> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (!started && holder instanceof HeadViewHolder) {
            started = true;
            final HeadViewHolder head = (HeadViewHolder) holder;
            // Posted: the page sets the header's listener right after the list gets this adapter.
            head.itemView.post(new Runnable() {
                @Override
                public void run() {
                    // The post defers the call until after the current bind has finished;
                    // START_DELAY is then applied by the header itself.
                    head.startAnimation(START_DELAY);
                }
            });
        }
    }
}
