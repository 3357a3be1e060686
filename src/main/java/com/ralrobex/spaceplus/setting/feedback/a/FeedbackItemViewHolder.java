/*
 * Holds one feedback row's views and turns a click on the row or on its checkbox into a selection
 * index for the adapter's listener.
 */
package com.ralrobex.spaceplus.setting.feedback.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

class FeedbackItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final FeedbackAdapter adapter;

    TextView nameText;
    CheckBox checkBox;

    public FeedbackItemViewHolder(FeedbackAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = (TextView) itemView.findViewById(R.id.td);
        checkBox = (CheckBox) itemView.findViewById(R.id.te);
        itemView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int pos = getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned while the row is being rebound or removed, so
        // such clicks are dropped.
        if (pos == -1) return;
        // E.g. with item 2 selected, clicking row 2 reports -1 and clicking row 4 reports 4.
        int selectedPos = adapter.findSelectedPosition();
        if (this.adapter.itemListener != null) {
            // clicking the already selected item clears the selection
            int result = selectedPos == pos ? -1 : pos;
            this.adapter.itemListener.onItemSelected(result);
        }
    }

}
