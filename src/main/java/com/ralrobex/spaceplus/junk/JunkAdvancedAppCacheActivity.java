/*
 * Group screen for app caches. Its adapter binds each inherited childInfos entry to a row with
 * name, size, description, a tick box and a tap target. A tick changes the JunkChildInfo itself
 * and then refreshes the totals through showCheckSize; a row tap opens the cache folder browser.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.cleanmgr.JunkCleanEngine;
import com.ralrobex.spaceplus.junk.common.CommonViewHolder;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.util.List;

/**
 * The app caches: one row per app with its cache size; a tap opens the cache folder.
 */
public class JunkAdvancedAppCacheActivity extends JunkGroupActivity {

    /**
     * from and checkedSize are not passed on; the title, list and engine travel through the shared
     * open hand-off.
     */
    public static void start(Activity activity, int from, List<JunkGroupTitle> titles, JunkGroupTitle title,
                             long checkedSize, JunkCleanEngine engine) {
        open(activity, JunkAdvancedAppCacheActivity.class, engine, titles, title);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<CommonViewHolder>() {
            @Override
            public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CommonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.di, parent, false));
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                final JunkChildInfo info = childInfos.get(position);
                holder.setText(R.id.q0, info.name);
                holder.setText(R.id.q1, SizeFormatter.formatSize(info.size));
                holder.setText(R.id.q2, info.description);
                final CheckBox box = (CheckBox) holder.getView(R.id.q4);
                // The box only mirrors info.isChildChecked. Taps go through q3, so the box and the
                // item's flag cannot drift apart.
                box.setClickable(false);
                box.setChecked(info.isChildChecked);
                holder.getView(R.id.q3).setOnClickListener(v -> {
                    // The flag is flipped first and then read back, so the box and the totals show
                    // the new state; showCheckSize recomputes the totals from every title's
                    // checked size.
                    info.toggleChildChecked();
                    box.setChecked(info.isChildChecked);
                    showCheckSize(info.isChildChecked ? 1 : -1);
                });
                // The app's name is passed as the folder browser's appname extra.
                holder.itemView.setOnClickListener(v -> openFolder(JunkAdvancedAppCacheActivity.this, info.path, info.name));
            }

            @Override
            public int getItemCount() {
                // childInfos shrinks after a clean, and the count follows it.
                return childInfos.size();
            }
        };
    }
}
