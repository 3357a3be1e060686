/*
 * Holds one recommendation row's views and forwards clicks on its action button to the adapter's
 * actionListener as onItemAction, with the row's layout position. The listener is read at click
 * time, so it can be set after the holders exist; while none is set, the click does nothing.
 */
package com.ralrobex.spaceplus.antivirus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

class RecommendHolder extends RecyclerView.ViewHolder {
    final RecommendAdapter adapter;
    TextView titleView;
    TextView nameView;
    TextView descriptionView;
    TextView actionButton;
    ImageView iconView;

    public RecommendHolder(final RecommendAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = (TextView)view.findViewById(R.id.qr);
        nameView = (TextView)view.findViewById(R.id.qq);
        descriptionView = (TextView)view.findViewById(R.id.fa);
        actionButton = (TextView)view.findViewById(R.id.qs);
        iconView =  (ImageView)view.findViewById(R.id.qd);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter.actionListener != null){
                    adapter.actionListener.onItemAction(view,getLayoutPosition());
                }
            }
        });
    }
}
