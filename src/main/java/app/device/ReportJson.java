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
        JSONObject prJson = null;
        try {
            prJson = new JSONObject();
            // uid is the android_id+MAC value from getDeviceId.
            prJson.put("uid", DeviceInfo.getDeviceId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prJson;
    }

    public static JSONObject buildDeviceJson(Context context) {
        // On JSONException, the keys added so far are kept and the partial object is returned.
        JSONObject prJson = null;
        try {
            prJson = new JSONObject();
            prJson.put("ve", DeviceInfo.getVersionCode(context));
            prJson.put("vn", DeviceInfo.getVersionName(context));
            prJson.put("l", DeviceInfo.getLanguage2());
            prJson.put("s", DeviceInfo.getPackageName(context));
            prJson.put("o", DeviceInfo.getOsVersion());
            prJson.put("p", DeviceInfo.getCountry2());
            prJson.put("m", DeviceInfo.getModel());
            prJson.put("b", DeviceInfo.getBrand());
            prJson.put("t", DeviceInfo.getCurrentTime());
            prJson.put("ai", DeviceInfo.getAppKey(context));
            prJson.put("sv", DeviceInfo.getSdkVersion());
            prJson.put("nw", DeviceInfo.getNetworkType(context));
            prJson.put("hw", DeviceInfo.getScreenResolution(context));
            // A null android_id removes "ad" rather than storing null.
            prJson.put("ad", DeviceInfo.getAndroidId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prJson;
    }
}
