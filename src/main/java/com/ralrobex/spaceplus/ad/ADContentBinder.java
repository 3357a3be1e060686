/*
 * Binds ADContentBean items into RecyclerView rows through the ItemAnimBinder base.
 * createViewHolder inflates the layout given by getLayoutId into an ADContentViewHolder, and bind
 * hands the bean to that holder's bindAd. getLayoutId is the only package-private hook, and the
 * fullscreen subclass overrides it to change the layout while keeping inflation and binding the
 * same.
 */
package com.ralrobex.spaceplus.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.view.complete.ItemAnimBinder;

public class ADContentBinder extends ItemAnimBinder<ADContentBean,ADContentViewHolder>{

    @Override
    protected void bind(ADContentViewHolder holder, ADContentBean item) {
        bindContent(holder, item);
    }
    @Override
    protected ADContentViewHolder createViewHolder(LayoutInflater inflater,
                                                   ViewGroup viewGroup) {
        return inflateContentHolder(inflater, viewGroup);
    }

    protected void bindContent(ADContentViewHolder holder, ADContentBean item){
        holder.bindAd(item);
    }

    protected ADContentViewHolder inflateContentHolder(LayoutInflater inflater, ViewGroup viewGroup){
        // attachToRoot is false, so the parent is used only to build layout params and
        // RecyclerView attaches the row itself. The holder then replaces those params.
        View adView = inflater.inflate(getLayoutId(),viewGroup,false);
        return new ADContentViewHolder(adView);
    }

    int getLayoutId(){
        return R.layout.fa;
    }
}
