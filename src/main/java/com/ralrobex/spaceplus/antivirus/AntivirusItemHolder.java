/*
 * Holds the views of one virus row and wires its three clickable views to the owning adapter's
 * actionListener. The expand toggle flips expandLayout between VISIBLE and GONE and swaps its icon
 * before notifying onPrimaryClick. The detail and more views only forward to onSecondaryClick and
 * onTertiaryClick. Each forward is skipped while the adapter has no listener.
 */
package com.ralrobex.spaceplus.antivirus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

class AntivirusItemHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so that actionListener is read at click time, which means a listener set after rows
     * exist still receives clicks.
     */
    final AntivirusItemAdapter adapter;
    TextView appNameView;
    TextView suggestView;
    TextView descriptionView;
    TextView virusNameView;
    TextView moreButton;
    TextView detailView;
    LinearLayout expandLayout;
    ImageView appIconView;
    ImageView expandToggle;

    public AntivirusItemHolder(final AntivirusItemAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        appNameView = (TextView)view.findViewById(R.id.qf);
        suggestView = (TextView)view.findViewById(R.id.qh);
        descriptionView = (TextView)view.findViewById(R.id.qp);
        virusNameView = (TextView)view.findViewById(R.id.qo);
        detailView = (TextView)view.findViewById(R.id.qj);
        moreButton = (TextView)view.findViewById(R.id.qk);
        expandLayout = (LinearLayout)view.findViewById(R.id.qm);
        appIconView = (ImageView)view.findViewById(R.id.qd);
        expandToggle = (ImageView)view.findViewById(R.id.ql);

        expandToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the views change here, not the item's selected flag, so the next bindItem
                // resets expansion from that flag unless the listener updates it.
                expandLayout.setVisibility(expandLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // The icon is chosen from the new visibility, with ib for expanded and i_ for
                // collapsed, the same pairing that bindItem uses.
                expandToggle.setImageDrawable(expandLayout.getVisibility() == View.VISIBLE ? expandToggle.getResources().getDrawable(R.drawable.ib) : expandToggle
                        .getResources().getDrawable(R.drawable.i_));

                if(adapter.actionListener != null){
                    // getLayoutPosition gives the position as currently laid out, which can differ
                    // from the adapter position while updates are pending.
                    adapter.actionListener.onPrimaryClick(view,getLayoutPosition());
                }
            }
        });

        detailView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                if(adapter.actionListener != null){
                    adapter.actionListener.onSecondaryClick(view, getLayoutPosition());
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                if(adapter.actionListener != null){
                    adapter.actionListener.onTertiaryClick(view, getLayoutPosition());
                }
            }
        });

    }
}
