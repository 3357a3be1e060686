/*
 * Plain stand-in for the ad SDK's native content ad: a NativeAd with the advertiser's logo.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeContentAd extends NativeAd {

    private final Drawable logo;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable logo, Drawable image) {
        super(headline, body, callToAction, image);
        this.logo = logo;
    }

    public Drawable getLogo() {
        // The SDK's logo is a NativeAd.Image, not a Drawable.
        return logo;
    }
}
