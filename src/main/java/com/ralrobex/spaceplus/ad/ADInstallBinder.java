/*
 * Binds ADInstallBean items into RecyclerView rows through the ItemAnimBinder base.
 * createViewHolder inflates the layout given by getLayoutId into an ADInstallViewHolder, and bind
 * passes the bean to that holder's bindAd. getLayoutId is the only package-private hook, and the
 * fullscreen subclass overrides it to change the layout while keeping inflation and binding the
 * same.
 */
package com.ralrobex.spaceplus.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.view.complete.ItemAnimBinder;

public class ADInstallBinder extends ItemAnimBinder<ADInstallBean,ADInstallViewHolder>{

    @Override
    protected void bind(ADInstallViewHolder holder, ADInstallBean item) {
        bindInstall(holder, item);
    }
    @Override
    protected ADInstallViewHolder createViewHolder(LayoutInflater inflater,
                                                   ViewGroup viewGroup) {
        return inflateInstallHolder(inflater, viewGroup);
    }

    protected void bindInstall(ADInstallViewHolder holder, ADInstallBean item){
        holder.bindAd(item);
    }

    protected ADInstallViewHolder inflateInstallHolder(LayoutInflater inflater, ViewGroup viewGroup){
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the row. The holder replaces those params afterwards.
        View adView = inflater.inflate(getLayoutId(),viewGroup,false);
        return new ADInstallViewHolder(adView);
    }

    int getLayoutId(){
        return R.layout.fc;
    }
}
