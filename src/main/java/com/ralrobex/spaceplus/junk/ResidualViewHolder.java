/*
 * Holds the views of one residual row for ResidualAdapter and colors the name by the entry's
 * checked state. A tap on the whole row goes to the activity's onItemClick with the row's layout
 * position and is reported. Taps on the clickArea child are handled by listeners that
 * ResidualAdapter sets in onBindViewHolder.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.util.ResourceUtils;

class ResidualViewHolder extends RecyclerView.ViewHolder
{
    final ResidualAdapter adapter;
    ImageView icon;
    TextView nameText;
    TextView sizeText;
    CheckBox checkBox;
    View clickArea;

    public ResidualViewHolder(ResidualAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.icon = (ImageView) itemView.findViewById(R.id.pz);
        this.nameText = (TextView) itemView.findViewById(R.id.q0);
        this.sizeText = (TextView) itemView.findViewById(R.id.q1);
        this.checkBox = (CheckBox) itemView.findViewById(R.id.q4);
        this.clickArea = itemView.findViewById(R.id.q3);
        // Set once per holder, so the position is read at click time via getLayoutPosition rather
        // than captured, staying correct when the holder is rebound to another entry.
        itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ResidualViewHolder.this.adapter.activity.onItemClick(ResidualViewHolder.this.getLayoutPosition());
                PageEvent event = new PageEvent(JunkAdvancedResidualActivity.getPageName(), "2014", "4", "2");
                DataReporter.getInstance().report(event);
            }
        });
    }

    /**
     * Called on bind and after every toggle so the name color follows isChildChecked.
     */
    public void updateTextColor(JunkChildInfo info) {
        int color;
        if (info.isChildChecked) {
            color = ResourceUtils.getColor(R.color.gz);
        } else {
            color = ResourceUtils.getColor(R.color.gy);
        }

        this.nameText.setTextColor(color);
    }
}
