/*
 * Holds the views of one junk group header row and sends row clicks to a GroupTitleClickListener,
 * which receives both this holder and its adapter.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.view.CustomLoading;

class JunkGroupTitleHolder extends RecyclerView.ViewHolder {
    final JunkGroupTitleAdapter adapter;
    RelativeLayout contentLayout;
    CustomLoading loadingView;
    ImageView iconView;
    TextView titleView;
    TextView descriptionView;
    TextView sizeView;
    View arrowView;

    public JunkGroupTitleHolder(JunkGroupTitleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // findViewById returns null for an id the inflated layout lacks, so each id here must
        // exist in the layout used by JunkGroupTitleAdapter.
        this.contentLayout = (RelativeLayout) view.findViewById(R.id.rp);
        this.loadingView = (CustomLoading) view.findViewById(R.id.eu);
        this.iconView = (ImageView) view.findViewById(R.id.rq);
        this.titleView = (TextView) view.findViewById(R.id.rs);
        this.descriptionView = (TextView) view.findViewById(R.id.rt);
        this.sizeView = (TextView) view.findViewById(R.id.rr);
        this.arrowView = view.findViewById(R.id.g2);
        view.setOnClickListener(new GroupTitleClickListener(this, adapter));
    }
}
