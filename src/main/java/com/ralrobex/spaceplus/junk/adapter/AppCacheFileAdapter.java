/*
 * List adapter over the ScanResultInfo entries of one folder, built on the platform's two-line
 * row. Callers fill the list through getItems. getView binds each row and sets a click listener
 * that forwards directory taps to the PathCallback given to setCallback.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.callback.PathCallback;
import com.ralrobex.spaceplus.junk.engine.bean.ScanResultInfo;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a listed folder: name, and size or entry count. A tap on a folder goes to the callback.
 */
public class AppCacheFileAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Owned here but exposed mutable, so callers that change it must notify the adapter
     * themselves.
     */
    private final List<ScanResultInfo> items = new ArrayList<>();
    private PathCallback callback;

    public AppCacheFileAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(PathCallback callback) {
        this.callback = callback;
    }

    public List<ScanResultInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        final ScanResultInfo info = items.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(info.isDirectory
                ? ResourceUtils.getString(R.string.junk_items, info.childCount) : SizeFormatter.formatSize(info.size));
        // The listener is set again on each bind, so a reused row reports its current entry, not
        // an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on files, and taps made before a callback is set, do nothing.
                if (info.isDirectory && callback != null) {
                    callback.onPathSelected(info);
                }
            }
        });
        return convertView;
    }
}
