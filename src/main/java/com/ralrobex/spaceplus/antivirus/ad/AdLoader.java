package com.ralrobex.spaceplus.antivirus.ad;

/**
 * The antivirus screens' name for NativeAdManager.
 */
public final class AdLoader extends NativeAdManager {
}
