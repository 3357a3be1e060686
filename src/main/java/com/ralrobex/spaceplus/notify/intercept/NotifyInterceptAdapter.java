/*
 * Backs a ListView with a mutable list of NotifyEntity that callers fill through getData and then
 * announce with notifyDataSetChanged. The footer entity with id -1000 is disabled and has its own
 * view type, so its view is never recycled as a notification row or the other way round. While
 * refresh is false, change notices are swallowed so a drag is not disturbed; the caller must
 * notify again after turning refresh back on for pending changes to show.
 */
package com.ralrobex.spaceplus.notify.intercept;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.notify.data.model.NotifyEntity;
import com.ralrobex.spaceplus.util.image.AppIconLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the notification cleaner: app icon, title and text; the footer entity (id -1000)
 * shows the swipe hint and takes no clicks.
 */
public class NotifyInterceptAdapter extends BaseAdapter {

    private final Context context;

    private final List<NotifyEntity> data = new ArrayList<>();

    private boolean refresh = true;

    public NotifyInterceptAdapter(Context context) {
        this.context = context;
    }

    /**
     * The live list, not a copy; changes show only after notifyDataSetChanged.
     */
    public List<NotifyEntity> getData() {
        return data;
    }

    /** While false, notifyDataSetChanged does not redraw (a row is being dragged). */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void notifyDataSetChanged() {
        if (refresh) {
            super.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entity id doubles as the row id, so the footer reports -1000.
        return data.get(position).id;
    }

    @Override
    public boolean isEnabled(int position) {
        return data.get(position).id != -1000;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 for notification rows and 1 for the footer; getItemViewType must stay within this
        // range.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isEnabled(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isEnabled(position)) {
            // A recycled footer view needs no binding.
            return convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.notify_footer, parent, false);
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.notify_item, parent, false);
        NotifyEntity entity = data.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.notify_icon);
        // Cleared first so a recycled row does not show the previous app's icon while the new one
        // loads.
        icon.setImageDrawable(null);
        AppIconLoader.getInstance().loadIcon(icon, entity.packageName, true);
        ((TextView) view.findViewById(R.id.notify_title)).setText(entity.title);
        ((TextView) view.findViewById(R.id.notify_text)).setText(entity.text);
        return view;
    }
}
