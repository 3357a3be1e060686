/*
 * List adapter that shows RemainFileItem entries as rows of app name, package icon and formatted
 * size. It reads straight from the list given to the constructor, so whoever changes that list
 * must call notifyDataSetChanged afterwards. Rows are recycled through a holder kept as the row
 * view's tag.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.util.ImageLoaderHolder;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.util.List;

class FileListAdapter extends BaseAdapter {
    /** The context. */
    private Context context = null;

    /** The inflater. */
    private LayoutInflater inflater;

    /**
     * Creates the adapter over the given items.
     *
     * @param context
     *            Interface to global information about an application
     *            environment.
     */
    public FileListAdapter(Context context, List<RemainFileItem> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The list is held by reference, not copied; RemainFileDialogManager passes the dialog's
        // fileList here and later appends to it.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public RemainFileItem getItemAt(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;

        // A recycled view already carries its holder as tag; otherwise a new row is inflated and
        // its three child views are looked up once.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ItemViewHolder) convertView.getTag();
        } else {
            holder = new ItemViewHolder(this);
            convertView = inflater.inflate(R.layout.dq, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.j6);
            holder.iconView = (ImageView) convertView.findViewById(R.id.j5);
            holder.sizeView = (TextView) convertView.findViewById(R.id.ny);
        }
        RemainFileItem item = getItemAt(position);
        // A null entry returns the row unbound, and a freshly inflated row gets no tag in that
        // case, so it is inflated again next time.
        if (item == null) {
            return convertView;
        }
        holder.nameView.setText(item.appName);
        if (context == null) {
            return null;
        }
        ImageLoaderHolder.AppIconLoader.getInstance().loadIcon(holder.iconView, item.packageName, true);
        holder.sizeView.setText(SizeFormatter.formatSize(item.size));

        // The tag is set after binding so later getView calls can reuse this holder instead of
        // inflating.
        convertView.setTag(holder);
        return convertView;
    }

    /** The items. */
    private List<RemainFileItem> items;


}
