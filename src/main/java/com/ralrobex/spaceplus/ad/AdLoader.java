/*
 * Connects NativeAdManager's ad cache to the list UI. loadAd asks the manager to fetch an ad of
 * content or install kind for an ad unit, and getAdBean later wraps whatever is cached for that
 * unit in one of four bean types, chosen by ad kind and viewType. prefetchAds only triggers
 * NativeAdManager.warmUp. loadAd and prefetchAds swallow exceptions, so callers must treat a null
 * bean as no ad being available yet.
 */
package com.ralrobex.spaceplus.ad;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.spaceplus.antivirus.ad.NativeAdHolder;
import com.ralrobex.spaceplus.antivirus.ad.NativeAdManager;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.tcl.framework.log.NLog;

/**
 * Ad loader
 */
public class AdLoader {

	/**
	 * Wraps the cached ad of the given ad unit in a display bean.
	 * viewType 0 selects the normal bean, 1 the fullscreen bean.
	 * 
	 * @return RecommendDisplayBean, or null if no matching ad is cached
	 */
	public static RecommendDisplayBean getAdBean(String adUnitId, int viewType) {
		NativeAdHolder cachedAdHolder = NativeAdManager.getCachedAd(adUnitId);
		if(cachedAdHolder != null){
			// A holder that has both ads yields the content ad. The install ad is used only when
			// no content ad is cached.
			if(cachedAdHolder.contentAd != null){
				// Any viewType other than 0 or 1 falls through to the final null return, even when
				// an ad is cached.
				if(viewType == 0){
					ADContentBean adContentBean = new ADContentBean();
					adContentBean.ad = cachedAdHolder.contentAd;
					NLog.d("FacebookAD","load content ad");
					return adContentBean;
				} else if(viewType == 1){
					ADContentFullscreenBean adContentFullscreenBean = new ADContentFullscreenBean();
					adContentFullscreenBean.ad = cachedAdHolder.contentAd;
					NLog.d("FacebookAD","load content fullscreen ad");
					return adContentFullscreenBean;
				}

			}else if (cachedAdHolder.installAd != null){
				if(viewType == 0){
					ADInstallBean adInstallBean = new ADInstallBean();
					adInstallBean.ad = cachedAdHolder.installAd;
					NLog.d("FacebookAD","load install ad");
					return adInstallBean;
				} else if(viewType == 1){
					ADInstallFullscreenBean adInstallFullscreenBean = new ADInstallFullscreenBean();
					adInstallFullscreenBean.ad = cachedAdHolder.installAd;
					NLog.d("FacebookAD","load install fullscreen ad");
					return adInstallFullscreenBean;
				}
			}
		}
		return null;
	}

	/**
	 * Requests an ad of the given ad unit.
	 */
	public static void loadAd(Context context, final String adUnitId) {
		// A null context, or a null or empty unit id, returns without making a request.
		if (context == null || TextUtils.isEmpty(adUnitId)) {
			return;
		}
		
		try {
			NLog.d("FacebookAD", "laod AD, adId = " + adUnitId + ", loadType = 3");
			// The flags are ORed so that one request accepts either ad kind. The loadType in the
			// log line above is a fixed literal, not computed from these flags.
			NativeAdManager.loadAd(context, adUnitId, NativeAdManager.TYPE_CONTENT | NativeAdManager.TYPE_INSTALL);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void prefetchAds(){
		try {
			NativeAdManager.warmUp();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
