/*
 * Holds the views of one app-install ad row. On construction it sets the row to full width with
 * 8dp side margins, finds the NativeAppInstallAdView (the row itself or its child vk) along with
 * the title, body, icon and button views, and records their ids in an AdViewIds. bindAd later
 * passes the ad, that ad view and the ids to NativeAdManager.bindInstallAd. Both steps catch every
 * exception and only print it, so a layout that lacks some views leaves the holder partly filled
 * instead of crashing.
 */
package com.ralrobex.spaceplus.ad;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.ad.AdViewIds;
import com.ralrobex.spaceplus.antivirus.ad.NativeAdManager;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.view.statescalebtn.StateScaleButton;
import com.ralrobex.spaceplus.util.DensityUtil;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class ADInstallViewHolder extends RecyclerView.ViewHolder {
    private final View rootView;

    NativeAppInstallAdView adView;
    TextView titleView;
    TextView bodyView;
    ImageView iconView;
    StateScaleButton ctaButton;
    AdViewIds viewIds = new AdViewIds();


    public ADInstallViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // If bindViews throws, fields set before the failing step keep their values and later ones
        // stay null. bindAd's null check on adView covers a missing ad view.
        try {
            bindViews(itemView);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View view){
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dp2px(SpaceApplication
                .getAppContext(), 8.0F);
        lp.rightMargin = DensityUtil.dp2px(SpaceApplication
                .getAppContext(), 8.0F);
        view.setLayoutParams(lp);
        // The ad view is either the row root or the child with id vk. If neither is a
        // NativeAppInstallAdView, adView stays null and bindAd returns without binding.
        if(view instanceof NativeAppInstallAdView){
            adView = (NativeAppInstallAdView) view;
        }else {
            View child = view.findViewById(R.id.vk);
            if(child instanceof NativeAppInstallAdView){
                adView = (NativeAppInstallAdView) child;
            }
        }
        titleView = (TextView) view.findViewById(R.id.jk);
        bodyView = (TextView) view.findViewById(R.id.fa);
        iconView = (ImageView) view.findViewById(R.id.vj);
        ctaButton = (StateScaleButton) view.findViewById(R.id.p1);
        // A tap on the call-to-action button is forwarded as a click on the body view.
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bodyView.performClick();
            }
        });

        // These ids mirror the lookups above, with vi stored as the install image id rather than a
        // content image id. NativeAdManager gets the ad view and these ids.
        viewIds.titleViewId = R.id.jk;
        viewIds.bodyViewId = R.id.fa;
        viewIds.buttonViewId = R.id.p1;
        viewIds.iconViewId = R.id.vj;
        viewIds.installImageViewId = R.id.vi;
    }

    void bindAd(ADInstallBean ab){
        try {
            // Skips binding when the bean carries no ad or the layout had no
            // NativeAppInstallAdView.
            if (ab.ad == null || adView == null || viewIds == null) {
                return;
            }
            NativeAdManager.bindInstallAd(ab.ad, adView, viewIds);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
