/*
 * Static wrappers around the app's Resources, fetched anew from SpaceApplication's context on
 * every call, plus a dp-to-pixel conversion handed on to DensityUtil and an empty-text test.
 * Several of the methods are aliases that only forward to another one.
 */
package com.ralrobex.spaceplus.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Reads the app's resources through the application context.
 */
public class ResourceUtils {

    private static Resources res() {
        return SpaceApplication.getContext().getResources();
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return res().getString(resId, args);
    }

    public static int getColor(int resId) {
        // Passing a null theme means theme attributes inside a colour state list are not resolved.
        return res().getColor(resId, null);
    }

    public static Drawable getDrawable(int resId) {
        return res().getDrawable(resId, null);
    }

    public static int getDimension(int resId) {
        // The cast truncates toward zero, so 10.8 px becomes 10, while getDimensionPixelSize
        // rounds and keeps a nonzero size at least 1 px.
        return (int) res().getDimension(resId);
    }

    public static int getDimensionPixel(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return res().getDimensionPixelSize(resId);
    }

    public static int dpToPx(float dp) {
        return DensityUtil.dp2px(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
