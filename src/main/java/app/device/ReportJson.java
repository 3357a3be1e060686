package app.device;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The short keys below are the payload field names; renaming one changes what is sent.
 */
public class ReportJson
{
    public static JSONObject buildUserJson(Context context) {
        JSONObject userJson = null;
        try {
            userJson = new JSONObject();
            // uid is the android_id+MAC value from getDeviceId.
            userJson.put("uid", DeviceInfo.getDeviceId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userJson;
    }

    public static JSONObject buildDeviceJson(Context context) {
        // On JSONException, the keys added so far are kept and the partial object is returned.
        JSONObject deviceJson = null;
        try {
            deviceJson = new JSONObject();
            deviceJson.put("ve", DeviceInfo.getVersionCode(context));
            deviceJson.put("vn", DeviceInfo.getVersionName(context));
            deviceJson.put("l", DeviceInfo.getLanguage());
            deviceJson.put("s", DeviceInfo.getPackageName(context));
            deviceJson.put("o", DeviceInfo.getOsVersion());
            deviceJson.put("p", DeviceInfo.getCountry());
            deviceJson.put("m", DeviceInfo.getModel());
            deviceJson.put("b", DeviceInfo.getBrand());
            deviceJson.put("t", DeviceInfo.getCurrentTime());
            deviceJson.put("ai", DeviceInfo.getAppKey(context));
            deviceJson.put("sv", DeviceInfo.getSdkVersion());
            deviceJson.put("nw", DeviceInfo.getNetworkType(context));
            deviceJson.put("hw", DeviceInfo.getScreenResolution(context));
            // A null android_id removes "ad" rather than storing null.
            deviceJson.put("ad", DeviceInfo.getAndroidId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceJson;
    }
}
