/*
 * A boost event whose public fields are set directly or through the constructors and turned into
 * properties when it is sent.
 */
package com.ralrobex.spaceplus.base.utils.analytics.bean;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An action or result of the boost pages; the fields left null are not sent.
 */
public class BoostEvent extends AnalyticsEvent {

    /**
     * Public and mutable; each is read only when getProperties runs.
     */
    public String mEntry;
    public String mAction;
    public String mSuperboost;
    public String mAutoBoost;
    public String mSuggestSize;
    public String mScantime;
    public String mLayout;
    public String mRecommend;
    public String mBoost;
    public String mSuperOn;
    public String mSuperBoostValue;
    public String mReset;

    public BoostEvent() {
    }

    /**
     * Parameters come in a different order from the fields, e.g. scanTime goes to mScantime after
     * layout.
     */
    public BoostEvent(String entry, String layout, String scanTime, String recommend, String boost,
                      String superboost, String autoboost) {
        mEntry = entry;
        mLayout = layout;
        mScantime = scanTime;
        mRecommend = recommend;
        mBoost = boost;
        mSuperboost = superboost;
        mAutoBoost = autoboost;
    }

    /**
     * superBoost goes to mSuperBoostValue and superboost to mSuperboost; time is the scan time.
     */
    public BoostEvent(String entry, String superOn, String time, String layout, String recommend,
                      String superBoost, String boost, String reset, String superboost, String autoboost) {
        this(entry, layout, time, recommend, boost, superboost, autoboost);
        mSuperOn = superOn;
        mSuperBoostValue = superBoost;
        mReset = reset;
    }

    @Override
    public String getName() {
        return "boost";
    }

    @Override
    public Map<String, String> getProperties() {
        // A fresh map in fixed key order on each call, built from the fields; the inherited props
        // are not used.
        Map<String, String> props = new LinkedHashMap<String, String>();
        put(props, "entry", mEntry);
        put(props, "action", mAction);
        put(props, "superboost", mSuperboost);
        put(props, "autoboost", mAutoBoost);
        put(props, "suggest_size", mSuggestSize);
        put(props, "scantime", mScantime);
        put(props, "layout", mLayout);
        put(props, "recommend", mRecommend);
        put(props, "boost", mBoost);
        put(props, "super_on", mSuperOn);
        put(props, "super_boost", mSuperBoostValue);
        put(props, "reset", mReset);
        return props;
    }

    /**
     * Null values are skipped, so an unset field sends no key.
     */
    private static void put(Map<String, String> props, String key, String value) {
        if (value != null) {
            props.put(key, value);
        }
    }
}
