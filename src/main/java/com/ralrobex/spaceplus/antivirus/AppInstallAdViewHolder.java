/*
 * Holds the views of one app-install ad row. It records the row's view ids in an AdViewIds object
 * that AppInstallAdAdapter passes to AdLoader.bindInstallAd.
 */
package com.ralrobex.spaceplus.antivirus;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.ad.AdViewIds;
import com.ralrobex.spaceplus.base.view.statescalebtn.StateScaleButton;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

class AppInstallAdViewHolder extends RecyclerView.ViewHolder {
    final AppInstallAdAdapter adapter;
    AdViewIds viewIds = new AdViewIds();

    NativeAppInstallAdView adView;
    TextView titleView;
    TextView actionView;
    ImageView iconView;
    StateScaleButton installButton;

    public AppInstallAdViewHolder(AppInstallAdAdapter adapter, View convertView) {
        super(convertView);
        this.adapter = adapter;
        // adView stays null when the inflated root is not a NativeAppInstallAdView; bindItem then
        // skips the row.
        if (convertView instanceof NativeAppInstallAdView) {
            adView = (NativeAppInstallAdView) convertView;
        }

        titleView = (TextView) convertView.findViewById(R.id.jk);
        actionView = (TextView) convertView.findViewById(R.id.fa);
        iconView = (ImageView) convertView.findViewById(R.id.vj);
        installButton = (StateScaleButton) convertView.findViewById(R.id.p1);
        // Forwards taps on the scale button to the action text view, so both routes trigger the
        // same click handling.
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionView.performClick();
            }
        });

        // Ids are stored rather than views so the ad binder can look the views up itself.
        viewIds.titleId = R.id.jk;
        viewIds.actionId = R.id.fa;
        viewIds.buttonId = R.id.p1;
        viewIds.iconId = R.id.vj;
        viewIds.installImageId = R.id.vi;
    }
}
