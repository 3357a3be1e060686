/*
 * Placeholder row for ResidualAdapter when its residual list is empty; the constructor finds the
 * row's text view and fills it with a fixed string resource.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.util.ResourceUtils;

class EmptyViewHolder extends RecyclerView.ViewHolder
{
    final ResidualAdapter adapter;
    TextView emptyText;

    public EmptyViewHolder(ResidualAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.emptyText = (TextView) itemView.findViewById(R.id.q5);
        this.emptyText.setText(ResourceUtils.getString(R.string.o_));
    }
}
