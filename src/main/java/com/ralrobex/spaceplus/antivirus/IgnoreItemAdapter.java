/*
 * Binds ignore-list rows from AntiVirusItem data: the app name, a formatted virus-name line and
 * the app icon. Each row holder wires its three buttons once, when it is created, and all of them
 * report to one listener. A click passes the row's current layout position, so it stays correct
 * after rows move. When no listener is set, clicks do nothing.
 */
package com.ralrobex.spaceplus.antivirus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.model.AntiVirusItem;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.StringFormatter;
import com.ralrobex.spaceplus.util.image.AppIconLoader;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;
import com.ralrobex.spaceplus.util.recycler.BaseRecyclerAdapter;

/**
 * Row of the ignore list: remove (primary), details (secondary), uninstall (tertiary).
 */
public class IgnoreItemAdapter extends BaseRecyclerAdapter {
    /**
     * Read at each click rather than captured when the row is created, so a listener set after
     * rows exist still receives their clicks.
     */
    AntivirusActionListener actionListener;

    public void setActionListener(AntivirusActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, BaseItemData itemData) {
        Holder row = (Holder) holder;
        AntiVirusItem item = (AntiVirusItem) itemData;
        row.nameView.setText(item.info.getAppName());
        // The virus name is filled into the format string R.string.c6 through StringFormatter.
        row.virusView.setText(StringFormatter.format(ResourceUtils.getString(R.string.c6), new Object[]{item.info.virusName}));
        AppIconLoader.getInstance().loadIcon(row.iconView, item.info.packageName, true);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.av_ignore_item, parent, false));
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;
        final TextView virusView;

        Holder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.qd);
            nameView = (TextView) view.findViewById(R.id.qf);
            virusView = (TextView) view.findViewById(R.id.qo);
            // The numbers 1, 2 and 3 select the primary, secondary and tertiary callbacks in
            // click().
            click(view.findViewById(R.id.av_remove), 1);
            click(view.findViewById(R.id.qj), 2);
            click(view.findViewById(R.id.av_uninstall), 3);
        }

        /**
         * which is fixed per button when the row is created; any value other than 1 or 2 goes to
         * the tertiary callback.
         */
        private void click(View view, final int which) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener == null) {
                        return;
                    }
                    if (which == 1) {
                        // The position is passed on unchecked; for a row that is not laid out it
                        // can be RecyclerView.NO_POSITION.
                        actionListener.onPrimaryClick(v, getLayoutPosition());
                    } else if (which == 2) {
                        actionListener.onSecondaryClick(v, getLayoutPosition());
                    } else {
                        actionListener.onTertiaryClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
