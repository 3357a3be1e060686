/*
 * Carries one native content ad as a RecommendDisplayBean so it can sit in a recommendation list.
 * Its doAction hook does nothing.
 */
package com.ralrobex.spaceplus.ad;

import android.app.Activity;

import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.google.android.gms.ads.formats.NativeContentAd;

public class ADContentBean extends RecommendDisplayBean{
    private static final long serialVersionUID = -4702118844281523167L;
    public NativeContentAd ad;

    @Override
    public void doAction(Activity context) {

    }
}
