/*
 * Keeps one ready ad per ad unit in static maps guarded by the class lock, and fills an ad card's
 * views from either kind of ad. loadAd builds the ad at once from app resources and caches it.
 * getCachedAd marks the unit as shown, which lets the next loadAd or warmUp replace that ad.
 * warmUp replays every unit with the last load type requested for it. Binding only touches views
 * that exist and have the expected type.
 */
package com.ralrobex.spaceplus.antivirus.ad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ralrobex.battery.virus.android.R;
import com.tcl.framework.log.NLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads native ads per ad unit into a cache and binds a cached ad into its card. The ad SDK is a
 * stand-in: a load is answered at once with a placeholder ad; asked for both kinds, each unit
 * serves a content ad and an app-install ad in turn.
 */
public class NativeAdManager {
    /** loadType bits: a content ad, an app-install ad. */
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_INSTALL = 2;

    /**
     * One holder per unit; a new load replaces it, and nothing here ever removes it.
     */
    private static final Map<String, NativeAdHolder> cache = new HashMap<>();
    /**
     * The last loadType requested per unit, replayed by warmUp.
     */
    private static final Map<String, Integer> requested = new HashMap<>();
    /** Units whose cached ad has been taken for a page. */
    private static final Set<String> shown = new HashSet<>();
    /** Loads made per unit. */
    private static final Map<String, Integer> loads = new HashMap<>();
    private static Context appContext;

    public static synchronized NativeAdHolder getCachedAd(String adUnitId) {
        // Once a unit is marked, its cached ad counts as used and the next loadAd replaces it;
        // until then every call returns the same holder.
        shown.add(adUnitId);
        return cache.get(adUnitId);
    }

    /**
     * Loads an ad of the unit into the cache, unless an ad loaded before (a prefetched one) is
     * still waiting to be shown.
     */
    public static synchronized void loadAd(Context context, String adUnitId, int loadType) {
        // The most recent caller's application context is kept for warmUp, which has no context of
        // its own.
        appContext = context.getApplicationContext();
        // Recorded before the early return, so warmUp later uses this type even when nothing is
        // loaded now.
        requested.put(adUnitId, loadType);
        // An ad not yet taken is kept. A second load before getCachedAd leaves both the cache and
        // the turn count as they were.
        if (cache.containsKey(adUnitId) && !shown.contains(adUnitId)) {
            return;
        }
        // Clears the mark, so the ad about to be cached counts as not yet shown.
        shown.remove(adUnitId);
        NativeAdHolder holder = new NativeAdHolder();
        CharSequence headline = appContext.getString(R.string.complete_ad_headline);
        CharSequence body = appContext.getString(R.string.complete_ad_body);
        CharSequence action = appContext.getString(R.string.complete_ad_action);
        Drawable icon = new ColorDrawable(appContext.getResources().getColor(R.color.complete_accent));
        Drawable image = new ColorDrawable(appContext.getResources().getColor(R.color.complete_text_light));
        // Counts the loads per unit starting at 1; merge stores 1 for a new unit or adds 1 to the
        // stored count.
        int turn = loads.merge(adUnitId, 1, Integer::sum);
        // A content ad is built only when TYPE_CONTENT is requested; with both bits set, odd loads
        // give content and even loads give install. For example, loadType 3 gives content on load
        // 1, install on load 2 and content on load 3. loadType 2 and loadType 0 always give
        // install.
        boolean content = (loadType & TYPE_CONTENT) != 0 && ((loadType & TYPE_INSTALL) == 0 || turn % 2 == 1);
        if (content) {
            holder.contentAd = new NativeContentAd(headline, body, action, icon, image);
        } else {
            holder.installAd = new NativeAppInstallAd(headline, body, action, icon, image);
        }
        cache.put(adUnitId, holder);
    }

    /** Loads again every unit asked for before, so the next page finds a fresh ad. */
    public static synchronized void warmUp() {
        // No loadAd has run yet, so there is nothing to replay.
        if (appContext == null) {
            return;
        }
        // Iterates over a copy, since loadAd puts into requested for each unit it loads.
        for (Map.Entry<String, Integer> unit : new HashMap<>(requested).entrySet()) {
            loadAd(appContext, unit.getKey(), unit.getValue());
        }
    }

    public static void bindContentAd(NativeContentAd ad, NativeContentAdView adView, AdViewIds ids) {
        bind(adView, ids, ad.getHeadline(), ad.getBody(), ad.getCallToAction(), ad.getLogo(), ad.getImage());
    }

    public static void bindInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView adView, AdViewIds ids) {
        bind(adView, ids, ad.getHeadline(), ad.getBody(), ad.getCallToAction(), ad.getIcon(), ad.getImage());
    }

    private static void bind(ViewGroup adView, AdViewIds ids, final CharSequence headline, CharSequence body,
                             CharSequence action, Drawable icon, Drawable image) {
        setText(adView.findViewById(ids.title()), headline);
        setText(adView.findViewById(ids.body()), body);
        setText(adView.findViewById(ids.button()), action);
        setImage(adView.findViewById(ids.icon()), icon);
        setImage(adView.findViewById(ids.image()), image);
        // Only the body view gets a click listener, and that listener just logs the headline.
        View bodyView = adView.findViewById(ids.body());
        if (bodyView != null) {
            bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NLog.d("NativeAdManager", "ad clicked: %s", headline);
                }
            });
        }
    }

    private static void setText(View view, CharSequence text) {
        // A view that was not found, or is not a TextView, is left alone.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setImage(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }
}
