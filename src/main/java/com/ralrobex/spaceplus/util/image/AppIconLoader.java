/*
 * A lazily made singleton that resolves an app's icon through the package manager and sets it on
 * an image view. It can keep the icon in an LRU cache keyed by package name, which clear empties.
 */
package com.ralrobex.spaceplus.util.image;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * Loads the icons of installed apps into image views, keeping the recent ones.
 */
public class AppIconLoader {

    private static AppIconLoader instance;

    /**
     * LruCache counts entries here, since sizeOf is not overridden, so at most 64 icons are kept.
     */
    private final LruCache<String, Drawable> cache = new LruCache<String, Drawable>(64);

    protected AppIconLoader() {
    }

    public static synchronized AppIconLoader getInstance() {
        if (instance == null) {
            instance = new AppIconLoader();
        }
        return instance;
    }

    /** Shows the app's icon; with useCache it is kept for the next call. */
    public void loadIcon(ImageView view, String pkg, boolean useCache) {
        loadIcon(view, pkg, useCache, 0);
    }

    /** As above; an app that is not installed shows defaultRes (when not 0). */
    public void loadIcon(ImageView view, String pkg, boolean useCache, int defaultRes) {
        // A cached icon is used even when useCache is false. The null check matters because
        // LruCache rejects a null key.
        Drawable icon = pkg == null ? null : cache.get(pkg);
        if (icon == null && pkg != null) {
            try {
                icon = SpaceApplication.getContext().getPackageManager().getApplicationIcon(pkg);
                if (useCache) {
                    cache.put(pkg, icon);
                }
            } catch (PackageManager.NameNotFoundException e) {
                icon = null;
            }
        }
        if (icon != null) {
            view.setImageDrawable(icon);
        } else if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
    }

    public void clear() {
        cache.evictAll();
    }

    public void clearCache() {
        clear();
    }
}
