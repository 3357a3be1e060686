package com.ralrobex.spaceplus.base.utils.analytics.mgmt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.device.EventReporter;

/**
 * Reports a JSON object of app facts, its keys as the event's properties.
 */
public class ReportManager {

    private static final ReportManager instance = new ReportManager();

    public static ReportManager getInstance() {
        return instance;
    }

    public void report(String json) {
        Map<String, String> props = new LinkedHashMap<String, String>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                props.put(key, obj.optString(key));
            }
        } catch (JSONException e) {
            props.put("data", json);
        }
        EventReporter.reportEvent("app_info", props);
    }
}
