/*
 * Base view holder for the hardware page's blocks, keeping the context that subclasses need for
 * resources and screens.
 */
package com.ralrobex.spaceplus.hardware.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder of the hardware page: one block of the page, bound with the page's data list.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseHolder(View rootView, Context context) {
        super(rootView);
        this.context = context;
    }

    /**
     * Empty here. HardwarePageAdapter calls it with the whole page list at every bind, and
     * subclasses pick out their own part.
     */
    public void bindData(Object data) {
    }
}
