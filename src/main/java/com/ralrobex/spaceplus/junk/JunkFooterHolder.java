/*
 * Holds the footer row that JunkAdvancedAdapter shows when it has no items; the label text is set
 * once, at construction.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.util.ResourceUtils;

class JunkFooterHolder extends RecyclerView.ViewHolder {
    final JunkAdvancedAdapter adapter;
    TextView label;

    public JunkFooterHolder(JunkAdvancedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        label = (TextView) view.findViewById(R.id.q5);
        // Set here rather than at bind time, because the adapter binds nothing for footer rows.
        label.setText(ResourceUtils.getString(R.string.pu));
    }
}
