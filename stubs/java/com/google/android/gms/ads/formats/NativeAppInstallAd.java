/*
 * Plain stand-in for the ad SDK's native app-install ad: a NativeAd with the app's icon.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAppInstallAd extends NativeAd {

    private final Drawable icon;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable icon, Drawable image) {
        super(headline, body, callToAction, image);
        this.icon = icon;
    }

    /**
     * The SDK's icon is a NativeAd.Image, not a Drawable.
     */
    public Drawable getIcon() {
        return icon;
    }
}
