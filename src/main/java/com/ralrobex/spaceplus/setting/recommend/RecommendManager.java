/*
 * Produces the card lists for completion pages. The singleton's refresh builds one reusable card
 * per feature and records whether the super boost accessibility service is off. getRecommendList
 * then builds a fresh list on each call: page-specific offers, the feature cards minus the page's
 * own, and an ad from AdLoader. Both methods are synchronized, so a list is never built from a
 * half-rebuilt feature set.
 */
package com.ralrobex.spaceplus.setting.recommend;

import android.content.Context;
import android.provider.Settings;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.ad.AdLoader;
import com.ralrobex.spaceplus.antivirus.AntivirusActivity;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.CPUCheckActivity;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.accessibility.BoostReporter;
import com.ralrobex.spaceplus.boost.engine.CpuEngine;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.notify.intercept.NotifyInterceptActivity;
import com.ralrobex.spaceplus.setting.notifysetting.NotifySettingActivity;
import com.ralrobex.spaceplus.setting.recommend.bean.CpuFahrenheitDisplayBean;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.setting.recommend.bean.SettingRecommendDisplayBean;

import java.util.ArrayList;

/**
 * Builds the recommendation cards of each completion page. A page id is the type of its own
 * feature, which the page does not recommend.
 */
public class RecommendManager {
    /**
     * Type codes are plain strings compared with equals against page ids and each card's type. A
     * page id that matches no code filters out no card.
     */
    public static final String TYPE_BOOST = "10001";
    public static final String TYPE_JUNK = "10002";
    public static final String TYPE_ANTIVIRUS = "10003";
    public static final String TYPE_APP_MANAGER = "10004";
    public static final String TYPE_NOTIFY = "10005";
    public static final String TYPE_NOTIFY_SETTING = "10006";
    public static final String TYPE_SUPER_BOOST = "10008";
    public static final String TYPE_CPU = "10009";
    public static final String TYPE_FAHRENHEIT = "10010";

    /** Ad unit of the boost page; the other pages use the common unit. */
    public static final String AD_UNIT_BOOST = "ca-app-pub-0000000000000000/0000000000";
    public static final String AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private static RecommendManager instance;

    /** The feature cards, rebuilt by refresh. */
    private final ArrayList<RecommendDisplayBean> features = new ArrayList<>();
    /**
     * Read only in refresh, so enabling the service hides the super boost card only after the next
     * refresh.
     */
    private boolean superBoostNeeded;

    /**
     * The first call creates the instance and builds its cards at once. Class-level locking keeps
     * a second instance from being made.
     */
    public static synchronized RecommendManager getInstance() {
        if (instance == null) {
            instance = new RecommendManager();
            instance.refresh();
        }
        return instance;
    }

    /**
     * Rebuilds the feature cards and re-reads whether the accessibility service of super boost is
     * still off.
     */
    public synchronized void refresh() {
        // Cards are added in display order: junk, boost, CPU, antivirus, app manager, notification
        // cleaner, notification settings.
        features.clear();
        add(new RecommendDisplayBean(), TYPE_JUNK, JunkActivity.class, R.string.complete_rec_junk,
                R.string.complete_rec_junk_des, R.string.complete_rec_clean);
        add(new RecommendDisplayBean(), TYPE_BOOST, BoostActivity.class, R.string.complete_rec_boost,
                R.string.complete_rec_boost_des, R.string.complete_rec_boost_action);
        add(new RecommendDisplayBean(), TYPE_CPU, CPUCheckActivity.class, R.string.complete_rec_cpu,
                R.string.complete_rec_cpu_des, R.string.complete_rec_cpu_action);
        add(new RecommendDisplayBean(), TYPE_ANTIVIRUS, AntivirusActivity.class, R.string.ys,
                R.string.complete_rec_antivirus_des, R.string.complete_rec_scan);
        add(new RecommendDisplayBean(), TYPE_APP_MANAGER, AppMgrActivity.class, R.string.yv,
                R.string.complete_rec_app_des, R.string.complete_rec_open);
        add(new RecommendDisplayBean(), TYPE_NOTIFY, NotifyInterceptActivity.class, R.string.sr,
                R.string.complete_rec_notify_des, R.string.complete_rec_clean);
        add(new SettingRecommendDisplayBean(), TYPE_NOTIFY_SETTING, NotifySettingActivity.class,
                R.string.complete_rec_notify_setting, R.string.complete_rec_notify_setting_des, R.string.complete_rec_open);
        Context context = SpaceApplication.getContext();
        // Super boost is offered while this package's MonitorAccessibilityService is not an
        // enabled accessibility service.
        superBoostNeeded = !BoostReporter.isAccessibilityServiceEnabled(context, context.getPackageName(),
                MonitorAccessibilityService.class.getName());
    }

    /**
     * Sets the activity a card opens, fills the shared texts and appends the card to features.
     */
    private void add(RecommendDisplayBean bean, String type, Class target, int name, int des, int action) {
        bean.target = target;
        fill(bean, type, name, des, action);
        features.add(bean);
    }

    /**
     * Every card gets the same title string and icon; only type, name, description and action text
     * differ. The bean is returned so page-specific cards can be filled and added in one
     * expression.
     */
    private static RecommendDisplayBean fill(RecommendDisplayBean bean, String type, int name, int des, int action) {
        Context context = SpaceApplication.getContext();
        bean.type = type;
        bean.title = context.getString(R.string.complete_rec_title);
        bean.name = context.getString(name);
        bean.description = context.getString(des);
        bean.actionName = context.getString(action);
        bean.icon = R.drawable.complete_rec_icon;
        return bean;
    }

    /**
     * The cards of a page: its own offers first (the Fahrenheit unit on the CPU page, super boost
     * on the boost page), then the other features, then a loaded ad if there is one.
     */
    public synchronized ArrayList<RecommendDisplayBean> getRecommendList(String pageId) {
        ArrayList<RecommendDisplayBean> list = new ArrayList<>();
        // Offered only on the CPU page, and only while CpuEngine.CpuTempMonitor.getTempUnit()
        // returns 0.
        if (TYPE_CPU.equals(pageId) && CpuEngine.CpuTempMonitor.getTempUnit() == 0) {
            list.add(fill(new CpuFahrenheitDisplayBean(), TYPE_FAHRENHEIT, R.string.complete_rec_fahrenheit,
                    R.string.complete_rec_fahrenheit_des, R.string.complete_rec_switch));
        }
        if (TYPE_BOOST.equals(pageId) && superBoostNeeded) {
            SettingRecommendDisplayBean bean = new SettingRecommendDisplayBean();
            // This card carries the platform's accessibility settings action instead of an
            // activity class.
            bean.settingAction = Settings.ACTION_ACCESSIBILITY_SETTINGS;
            list.add(fill(bean, TYPE_SUPER_BOOST, R.string.complete_rec_super,
                    R.string.complete_rec_super_des, R.string.complete_rec_open));
        }
        // Feature cards are the same objects on every call until the next refresh, so changing one
        // changes it in every list. For example, the boost page with the service off gets super
        // boost, then junk, CPU, antivirus, app manager, notification cleaner and notification
        // settings, then the ad if one is loaded.
        for (RecommendDisplayBean bean : features) {
            if (!bean.type.equals(pageId)) {
                list.add(bean);
            }
        }
        // The boost page asks for AD_UNIT_BOOST and every other page for AD_UNIT. A null bean
        // means no ad is ready and adds nothing.
        RecommendDisplayBean ad = AdLoader.getAdBean(TYPE_BOOST.equals(pageId) ? AD_UNIT_BOOST : AD_UNIT, 0);
        if (ad != null) {
            list.add(ad);
        }
        return list;
    }

    /** The notification cleaner's cards. */
    public ArrayList<RecommendDisplayBean> getRecommendList() {
        // Same as the TYPE_NOTIFY page: every feature but the cleaner itself, plus the ad.
        return getRecommendList(TYPE_NOTIFY);
    }
}
