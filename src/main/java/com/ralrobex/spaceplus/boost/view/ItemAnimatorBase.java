/*
 * Item animator base whose getDuration reports the remove duration, so BoostItemAnimator's 250 ms
 * is the value callers read.
 */
package com.ralrobex.spaceplus.boost.view;

import android.support.v7.widget.RecyclerView;

/**
 * An item animator whose duration is the time a row takes to leave.
 */
public class ItemAnimatorBase extends RecyclerView.ItemAnimator {

    public long getDuration() {
        return getRemoveDuration();
    }
}
