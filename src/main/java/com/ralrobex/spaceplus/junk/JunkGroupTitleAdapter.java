/*
 * Binds JunkGroupTitle data into group header rows built from one layout, through
 * BaseRecyclerAdapter's onCreateItemHolder and onBindItem hooks. Each row shows a name, icon,
 * description and size. The title's state decides between a running loading indicator and the
 * arrow. The listener from setListener is kept in a package-visible field; this class never calls
 * it.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.listener.OnItemClickListener;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;
import com.ralrobex.spaceplus.util.recycler.BaseRecyclerAdapter;

public class JunkGroupTitleAdapter extends BaseRecyclerAdapter {
    OnItemClickListener listener;

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, BaseItemData data) {
        bindTitle((JunkGroupTitleHolder) holder, (JunkGroupTitle) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return createTitleHolder(inflater, parent);
    }

    protected JunkGroupTitleHolder createTitleHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.e5, null);
        return new JunkGroupTitleHolder(this, view);
    }

    protected void bindTitle(JunkGroupTitleHolder titleHolder, JunkGroupTitle title) {
        titleHolder.titleView.setText(title.name);
        titleHolder.iconView.setImageDrawable(ResourceUtils.getDrawable(title.iconResId));
        titleHolder.descriptionView.setText(title.description);
        titleHolder.sizeView.setText(SizeFormatter.formatSize(title.size));
        // State 0 shows the spinner and removes the arrow. State 1 stops the spinner and shows the
        // arrow only when size is above 0; a size of 0 uses INVISIBLE so the row keeps its layout.
        // Any other state leaves the spinner and arrow as they were.
        if (title.state == 0) {
            titleHolder.loadingView.setVisibility(View.VISIBLE);
            titleHolder.loadingView.loading();
            titleHolder.arrowView.setVisibility(View.GONE);
        } else if (title.state == 1) {
            titleHolder.loadingView.setVisibility(View.GONE);
            titleHolder.loadingView.stop();
            titleHolder.sizeView.setText(SizeFormatter.formatSize(title.size));
            if (title.size > 0) {
                titleHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                titleHolder.arrowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
