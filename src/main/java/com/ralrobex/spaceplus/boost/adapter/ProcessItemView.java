/*
 * Holds the views of one row, looked up once per holder; on the header spacer, and on any layout
 * that lacks one of the ids, the matching field is null. setChecked goes through performClick, so
 * the adapter's click listener updates the model and notifies the listener exactly as a tap would.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

/**
 * A row of the boost list: the header spacer, the CPU card or a process with its tick box.
 */
public class ProcessItemView extends RecyclerView.ViewHolder {
    final ImageView icon;
    final TextView name;
    final TextView size;
    final CheckBox check;

    ProcessItemView(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.boost_item_icon);
        name = (TextView) itemView.findViewById(R.id.boost_item_name);
        size = (TextView) itemView.findViewById(R.id.boost_item_size);
        check = (CheckBox) itemView.findViewById(R.id.boost_item_check);
    }

    /** Ticks or unticks the row as the user would. */
    public void setChecked(boolean checked) {
        // Clicking only when the state differs means a row that already matches is left alone; an
        // unconditional click would invert it.
        if (check != null && check.isChecked() != checked) {
            check.performClick();
        }
    }
}
