/*
 * Binds the single header row of the completion screen. Each holder wraps a HeadAnimView built in
 * code, and binding copies icon, background colour, title, description, item count and the
 * single-line flag from a CompleteItem onto that view. The item count and the flag set here later
 * decide which collapse animation the view plays and how tall it ends up.
 */
package com.ralrobex.spaceplus.base.view.complete;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;
import com.ralrobex.spaceplus.util.recycler.BaseRecyclerAdapter;

public class CompleteAdapter extends BaseRecyclerAdapter {

    AntivirusResultListener listener = null;

    @Override
    protected void onBind(RecyclerView.ViewHolder holder, BaseItemData itemData) {
        // Both casts assume this binder is registered only for CompleteItem rows whose holders
        // come from createHolder; any other pairing throws ClassCastException.
        bindViewHolder((HeadViewHolder) holder, (CompleteItem) itemData);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    protected HeadViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        HeadAnimView contentView = new HeadAnimView(inflater.getContext());

        return new HeadViewHolder(this, contentView);
    }

    protected void bindViewHolder(HeadViewHolder holder, CompleteItem completeItem) {
        holder.headView.setImageResourceId(completeItem.getIconRes());
        holder.headView.setBackgroundColor(ResourceUtils.getColor(completeItem.getColorRes()));
        //extra部分重新绘制
        if(completeItem.getSpannableDescription() != null) {
            holder.headView.setDescription(completeItem.getSpannableDescription());
        }else {
            holder.headView.setDescription(completeItem.getDescription());
        }

        if(completeItem.getSpannableTitle() != null) {
            holder.headView.setTitle(completeItem.getSpannableTitle());
        }else {
            holder.headView.setTitle(completeItem.getTitle());
        }

        holder.headView.setItemCount(completeItem.getItemCount());
        // The ad flag switches the view to its single-line collapse, which also shrinks the icon
        // away and hides its shadow.
        holder.headView.setSingleLine(completeItem.hasAdItem());
    }

    public void setListener(AntivirusResultListener listener) {
        this.listener = listener;
    }
}
