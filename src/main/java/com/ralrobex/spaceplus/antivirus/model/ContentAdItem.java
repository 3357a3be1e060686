/*
 * Wraps a loaded native content ad so the list routes the row to ContentAdAdapter by its class.
 */
package com.ralrobex.spaceplus.antivirus.model;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;

/** A content ad row. */
public class ContentAdItem implements BaseItemData {
    public NativeContentAd contentAd;
}
