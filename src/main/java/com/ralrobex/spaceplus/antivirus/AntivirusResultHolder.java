/*
 * Wraps one result row, whose root view is the AntivirusResultAnimView, and starts its animation
 * at most once. setDescription formats the item's title string with its integer state.
 * playAnimation attaches the adapter's resultListener, if one is set, and then starts the view's
 * result animation after the given delay.
 */
package com.ralrobex.spaceplus.antivirus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.spaceplus.antivirus.model.ScanResultItem;
import com.ralrobex.spaceplus.antivirus.view.AntivirusResultAnimView;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.StringFormatter;

/**
 * 扫描结果扫描ViewHolder.
 */
public class AntivirusResultHolder extends RecyclerView.ViewHolder {
    final AntivirusResultAdapter adapter;
    /**
     * Set by the first playAnimation call and never reset, so any later call on this holder, even
     * after it is bound to another item, does nothing.
     */
    private boolean animated = false;

    public AntivirusResultAnimView resultView;

    public AntivirusResultHolder(AntivirusResultAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.resultView = (AntivirusResultAnimView)view;
    }
    
    public void setDescription( ScanResultItem item) {
    	String description = StringFormatter.format(ResourceUtils.getString(item.getTitleRes()), new Object[]{Integer.valueOf(item.getState())});
        resultView.setDescription(description);
    }

    public void playAnimation(long delay){
        if(!animated && resultView != null){
            animated = true;
            if(adapter.resultListener != null){
                resultView.setAntivirusResultAnimatorListener(adapter.resultListener);
            }
            resultView.startResultAnim(delay);
        }
    }
}
