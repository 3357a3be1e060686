package app.device;

import app.transfer.Uploader;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds event payloads and hands them to Uploader. Nothing is sent until init has stored the
 * application context.
 */
public class EventReporter
{
    private static Context appContext;

    public static void init(Context context) {
        try {
            // This is set first, so reportEvent still works if a later step here throws.
            appContext = context.getApplicationContext();
            JSONObject deviceJson = ReportJson.buildDeviceJson(appContext);
            JSONObject userJson = ReportJson.buildUserJson(context.getApplicationContext());
            Uploader.init(context, "sdk.security.clean", deviceJson.toString(), userJson);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Events reported before init are silently dropped. The payload shape is {"he": device, "d":
     * {"ev": [event]}}.
     */
    public static void reportEvent(String eventName, Map<String, String> properties) {
        if(appContext != null) {
            try {
                JSONObject reqJson = new JSONObject();
                // Rebuilt for every event, so "t" and "nw" reflect the moment of sending.
                JSONObject deviceJson = ReportJson.buildDeviceJson(appContext);
                JSONObject dataJson = new JSONObject();
                JSONArray eventArray = buildEventArray(eventName, properties);
                // A null array means building failed, and the event is dropped.
                if (eventArray != null) {
                    reqJson.put("he", deviceJson);
                    dataJson.put("ev", eventArray);
                    reqJson.put("d", dataJson);
                    Uploader.getInstance().send(reqJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a one-element array, or null on any exception.
     */
    private static JSONArray buildEventArray(String eventName, Map<String, String> properties)
    {
        String timestamp;
        JSONArray eventArray = null;
        try
        {
            // Whole seconds as text, e.g. 1500000000999 ms becomes "1500000000".
            long nowTime = System.currentTimeMillis() / 1000L;
            timestamp = Long.toString(nowTime);
            eventArray = new JSONArray();
            JSONObject eventJson = new JSONObject();
            JSONObject propertiesJson = new JSONObject();
            eventJson.put("eid", eventName);
            eventJson.put("ts", timestamp);
            // With no properties, the event carries no "pr" key.
            if ((properties == null) || (properties.isEmpty()))
            {
                eventArray.put(eventJson);
            }
            else
            {
                Iterator<Map.Entry<String, String>> iterator = properties.entrySet().iterator();
                while (iterator.hasNext())
                {
                    Map.Entry<String, String> entry = iterator.next();
                    // Under org.json rules, a null value removes that key from "pr" instead of
                    // storing null.
                    propertiesJson.put(entry.getKey(), entry.getValue());
                    eventJson.put("pr", propertiesJson);
                }
                eventArray.put(eventJson);
            }
        }
        catch (Exception e)
        {
            eventArray = null;
            e.printStackTrace();
        }
        return eventArray;
    }
}
