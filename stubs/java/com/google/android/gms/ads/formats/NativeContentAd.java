/*
 * Plain stand-in for the ad SDK's native content ad: no network; the ad holds the texts and
 * images that the app's binders put into the ad view.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeContentAd {

    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final Drawable logo;
    private final Drawable image;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable logo, Drawable image) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.logo = logo;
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

    public Drawable getLogo() {
        return logo;
    }

    public Drawable getImage() {
        return image;
    }
}
