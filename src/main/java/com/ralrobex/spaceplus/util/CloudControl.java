package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The values the server sends to steer the app, kept as the JSON it sent.
 */
public class CloudControl {

    private static final String KEY_NOTICE_BAR = "notice_bar";

    private static CloudControl instance;

    private final SharedPreferences prefs;

    private CloudControl(Context context) {
        prefs = context.getSharedPreferences("cloud_control", Context.MODE_PRIVATE);
    }

    public static synchronized CloudControl getInstance() {
        if (instance == null) {
            instance = new CloudControl(SpaceApplication.getContext());
        }
        return instance;
    }

    /** Keeps the notification-bar values, {"setting": {"intervals": [..], "thresholds": [..], "notifyEnabled": b}}. */
    public void saveNoticeBar(String json) {
        prefs.edit().putString(KEY_NOTICE_BAR, json).apply();
    }

    /** The notification-bar values the server sent, null when none came or they cannot be read. */
    public CloudControlNoticeBarBean getNoticeBarBean() {
        String json = prefs.getString(KEY_NOTICE_BAR, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject setting = new JSONObject(json).optJSONObject("setting");
            CloudControlNoticeBarBean bean = new CloudControlNoticeBarBean();
            if (setting != null) {
                bean.setting = new CloudControlNoticeBarBean.Setting();
                bean.setting.intervals = ints(setting.optJSONArray("intervals"));
                bean.setting.thresholds = ints(setting.optJSONArray("thresholds"));
                bean.setting.notifyEnabled = setting.optBoolean("notifyEnabled", true);
            }
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }

    private static int[] ints(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getInt(i);
        }
        return values;
    }
}
