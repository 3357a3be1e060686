/*
 * Plain stand-in for the ad SDK's native ad, the base of the content and app-install ads: no
 * network; the ad holds the texts and the image that the app's binders put into the ad view.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {

    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final Drawable image;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable image) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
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

    /**
     * A single Drawable here; the SDK's ads give a list of images.
     */
    public Drawable getImage() {
        return image;
    }
}
