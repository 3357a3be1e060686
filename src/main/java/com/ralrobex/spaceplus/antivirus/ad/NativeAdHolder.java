/*
 * Holds the result of one load; loadAd sets exactly one of the two fields and leaves the other
 * null.
 */
package com.ralrobex.spaceplus.antivirus.ad;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * A loaded native ad of one ad unit: either a content ad or an app-install ad.
 */
public class NativeAdHolder {
    public NativeContentAd contentAd;
    public NativeAppInstallAd installAd;
}
