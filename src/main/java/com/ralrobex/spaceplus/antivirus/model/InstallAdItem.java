/*
 * Wraps a loaded native app-install ad so the list routes the row to AppInstallAdAdapter by its
 * class.
 */
package com.ralrobex.spaceplus.antivirus.model;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;

/** An app-install ad row. */
public class InstallAdItem implements BaseItemData {
    public NativeAppInstallAd installAd;
}
