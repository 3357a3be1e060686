/*
 * Holds the views of one deep-clean item row and sets its name colour, icon and description from a
 * JunkChildInfo. Clicks on the whole row go to a ChildItemClickListener; JunkAdvancedAdapter
 * handles the separate clickArea.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.util.ResourceUtils;

class JunkChildHolder extends RecyclerView.ViewHolder {
    final JunkAdvancedAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    TextView descriptionView;
    CheckBox checkBox;
    View clickArea;

    public JunkChildHolder(JunkAdvancedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        iconView = (ImageView) view.findViewById(R.id.pz);
        nameView = (TextView) view.findViewById(R.id.q0);
        sizeView = (TextView) view.findViewById(R.id.q1);
        descriptionView = (TextView) view.findViewById(R.id.q2);
        checkBox = (CheckBox) view.findViewById(R.id.q4);
        clickArea = view.findViewById(R.id.q3);
        view.setOnClickListener(new ChildItemClickListener(this, adapter));
    }

    public void updateTextColor(JunkChildInfo childInfo) {
        // Checked and unchecked items use two colour resources, so the colour must be refreshed
        // after every toggle.
        int textColorRes = childInfo.isChildChecked ? R.color.gz : R.color.gy;
        int color = ResourceUtils.getColor(textColorRes);
        nameView.setTextColor(color);
    }

    public void bindData(JunkChildInfo info) {
        if (info != null) {
            // An iconRes of 0 leaves whatever image the view already had; a null info changes
            // nothing.
            if (info.iconRes != 0) {
                iconView.setImageResource(info.iconRes);
            }
            descriptionView.setText(info.description);
        }
    }
}
