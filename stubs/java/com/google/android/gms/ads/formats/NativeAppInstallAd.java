/*
 * Plain stand-in for the ad SDK's native app-install ad: no network; the ad holds the texts and
 * images that the app's binders put into the ad view.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAppInstallAd {

    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final Drawable icon;
    private final Drawable image;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable icon, Drawable image) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.image = image;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getImage() {
        return image;
    }
}
