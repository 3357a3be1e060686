/*
 * Wires up JunkActivity's header row, which sits in the activity's own layout rather than in a
 * list, so this is a plain holder and not a RecyclerView one. Its checkbox toggles the checked
 * state of activity.headerItem through activity.expandAdapter, and a tap elsewhere on the row goes
 * to a HeaderClickListener.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

class JunkItemHolder {
    final JunkActivity activity;
    View itemView;
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    CheckBox checkBox;
    ImageView arrowView;

    public JunkItemHolder(JunkActivity activity) {
        this.activity = activity;
        itemView = activity.findViewById(R.id.gc);

        // When the layout has no header view, every view field stays null and no listeners are
        // set.
        if (itemView != null) {
            titleView = (TextView) itemView.findViewById(R.id.r2);
            subtitleView = (TextView) itemView.findViewById(R.id.r4);
            iconView = (ImageView) itemView.findViewById(R.id.r3);
            checkBox = (CheckBox) itemView.findViewById(R.id.t_);
            arrowView = (ImageView) itemView.findViewById(R.id.t6);
            checkBox.setFocusableInTouchMode(false);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields are read from the activity at click time, so they must be set
                    // before the user can tap.
                    activity.expandAdapter.toggleGroupChecked(activity.headerItem);
                }
            });
            itemView.setOnClickListener(new HeaderClickListener(this, activity));
        }
    }
}
