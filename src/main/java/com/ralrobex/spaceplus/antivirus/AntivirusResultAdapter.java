/*
 * Binds ScanResultItem entries into rows whose root view is an AntivirusResultAnimView. Each bind
 * copies the icon, background colour, summary title, formatted description and single-item flag
 * from resource ids the item supplies. The base adapter's hooks cast and delegate to
 * createViewHolder and bindItem. resultListener is only stored here;
 * AntivirusResultHolder.playAnimation reads it when a row's animation starts.
 */
package com.ralrobex.spaceplus.antivirus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.model.ScanResultItem;
import com.ralrobex.spaceplus.antivirus.view.AntivirusAnimListener;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;
import com.ralrobex.spaceplus.util.recycler.BaseRecyclerAdapter;

/**
 * 扫描结果Adapter
 */
public class AntivirusResultAdapter extends BaseRecyclerAdapter {
    AntivirusAnimListener resultListener = null;
    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder,BaseItemData itemData) {
        bindItem((AntivirusResultHolder)holder,(ScanResultItem)itemData);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater,parent);
    }

    protected AntivirusResultHolder createViewHolder(LayoutInflater inflater, ViewGroup parent){
        // The parent is passed without attaching, so the root's layout params apply; the holder
        // casts this root view itself, so the bc layout's root must be an AntivirusResultAnimView.
        View view = inflater.inflate(R.layout.bc,parent,false);
        return new AntivirusResultHolder(this,view);
    }

    protected void bindItem(AntivirusResultHolder holder, ScanResultItem scanResultItem){
       holder.resultView.setImageResourceId(scanResultItem.getIconRes());
       holder.resultView.setBackgroundColor(ResourceUtils.getColor(scanResultItem.getColorRes()));
       holder.resultView.setTitle(ResourceUtils.getString(scanResultItem.getSummaryRes()));
        // The holder formats the description by filling the item's integer state into its title
        // string.
        holder.setDescription(scanResultItem);
       holder.resultView.setIsHasOneItem(scanResultItem.isVisible());
    }

    /**
     * Must be set before a holder's playAnimation runs, because the listener is attached to the
     * view only at that moment.
     */
    public void setResultListener(AntivirusAnimListener listener){
        this.resultListener = listener;
    }
}
