/*
 * Shows the browsing activity's files list as rows with an icon, name, description and size, and
 * opens a file when its row is tapped. Rows come from one layout and are filled in bindFileHolder.
 * The row whose absolute path equals the activity's current file gets a different background and
 * name colour. The adapter reads the activity's list on every call, so the activity must call a
 * notify method after changing it.
 */
package com.ralrobex.spaceplus.junk;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.BigFileProcessor;
import com.ralrobex.spaceplus.junk.common.CommonViewHolder;
import com.ralrobex.spaceplus.util.ResourceUtils;

import java.io.File;

class BigFilePathAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    final BigFilePathBrowseActivity activity;
    
    /**
     * Used only for the row that matches activity.file; every other row gets defaultBackground.
     */
    private final int selectedBackground = Color.parseColor("#f9f9f9");
    private final int defaultBackground;
    private final int dimTextColor;
    private final int normalTextColor;

    BigFilePathAdapter(BigFilePathBrowseActivity activity) {
        this.activity = activity;
        defaultBackground = Color.WHITE;
        dimTextColor = Color.parseColor("#555555");
        normalTextColor = ResourceUtils.getColor(R.color.h5);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFileHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.ej, parent, false);
        return new CommonViewHolder(view);
    }

    public void bindFileHolder(CommonViewHolder holder, int position) {
        File file = activity.files.get(position);
        // Paths are compared rather than File objects, so two separately built Files for
        // "/sdcard/a" still match.
        boolean isCurrent = file.getAbsolutePath().equals(activity.file.getAbsolutePath());

        holder.setImage(R.id.tg, BigFileProcessor.getFileIcon(file));
        holder.setText(R.id.th, BigFileProcessor.getFileName(file));
        final TextView nameView = (TextView) holder.getView(R.id.th);
        nameView.setTextColor(isCurrent ? dimTextColor : normalTextColor);
        holder.setText(R.id.ti, String.format(ResourceUtils.getString(R.string.pb), BigFileProcessor.getFileDescription(file)));
        TextView sizeView = (TextView) holder.getView(R.id.tj);
        // Directories show no size; INVISIBLE rather than GONE keeps their rows laid out like file
        // rows.
        if (!file.isDirectory()) {
            sizeView.setVisibility(View.VISIBLE);
            sizeView.setText(BigFileProcessor.getFileSize(file));
        } else {
            sizeView.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setBackgroundColor(isCurrent ? selectedBackground : defaultBackground);
        // The holder is stored as the tag so the one shared onClick can tell which row was tapped,
        // with no listener per row.
        holder.getView(R.id.tf).setTag(holder);
        holder.getView(R.id.tf).setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return activity.files.size();
    }

    @Override
    public void onClick(View v) {
        CommonViewHolder holder = (CommonViewHolder) v.getTag();
        // The position is read at click time, so the file is looked up by the row's current
        // position rather than the one it had when it was bound.
        BigFileProcessor.openFile(activity, activity.files.get(holder.getAdapterPosition()));
    }
}
