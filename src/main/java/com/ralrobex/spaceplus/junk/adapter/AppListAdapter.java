/*
 * RecyclerView adapter over a caller's InstalledPackageInfo list, with a selection kept beside it.
 * Each bind loads the icon, shows label, size and package, and wires a row tap that toggles the
 * entry in selected and publishes the new count. removeItem drops an entry from both lists.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.junk.common.CommonViewHolder;
import com.ralrobex.spaceplus.util.ImageLoaderHolder;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.tcl.framework.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps with icon, name, size and a tick. Selection changes go out as "event_appmgr".
 */
public class AppListAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private final Context context;
    /**
     * The caller's list, held by reference, so removeItem changes it too.
     */
    private final List<InstalledPackageInfo> list;
    /**
     * contains and remove use equals of InstalledPackageInfo, and each entry is held at most once.
     */
    private final List<InstalledPackageInfo> selected = new ArrayList<>();

    public AppListAdapter(Context context, ArrayList<InstalledPackageInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<InstalledPackageInfo> getSelectedList() {
        return selected;
    }

    public void notifyListChanged() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void removeItem(InstalledPackageInfo info) {
        list.remove(info);
        selected.remove(info);
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.di, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        final InstalledPackageInfo info = list.get(position);
        // Falls back to the package name when no label is known.
        holder.setText(R.id.q0, info.appName != null ? info.appName : info.packageName);
        holder.setText(R.id.q1, SizeFormatter.formatSize(info.size));
        holder.setText(R.id.q2, info.packageName);
        ImageLoaderHolder.AppIconLoader.getInstance().loadIcon((ImageView) holder.getView(R.id.pz), info.packageName, true);
        final CheckBox box = (CheckBox) holder.getView(R.id.q4);
        // The box takes no taps itself, so only the row listener changes it and it stays in step
        // with selected.
        box.setClickable(false);
        box.setChecked(selected.contains(info));
        holder.getView(R.id.q3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: remove returns false when the entry is absent, and then it is added. For
                // example, tapping A and then B publishes 1 then 2, and tapping A again publishes
                // 1.
                if (!selected.remove(info)) {
                    selected.add(info);
                }
                box.setChecked(selected.contains(info));
                NotificationCenter.defaultCenter().publish("event_appmgr", selected.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
