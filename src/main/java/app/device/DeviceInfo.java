package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Static getters for the fields ReportJson sends. Most return "not_found" or -1 instead of
 * throwing, so a report can always be built.
 */
public class DeviceInfo
{
    /**
     * The device id is android_id followed by the Wi-Fi MAC. For example, android_id "abc" with no
     * MAC gives "abc0".
     */
    public static String getDeviceId(Context context)
    {
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        String macAddress = getMacAddress(context);
        // A missing MAC becomes "0". A null android_id becomes the text "null" through string
        // concatenation, so the result is never null.
        return androidId + (TextUtils.isEmpty(macAddress) ? "0" : macAddress);
    }

    /**
     * May return null, in which case ReportJson leaves out the "ad" key.
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), "android_id");
    }

    public static String getMacAddress(Context context)
    {
        WifiManager wifi = (WifiManager) context.
                getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static String getVersionName(Context context) {
        String versionName = "not_found";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * -1 marks a failed package lookup.
     */
    public static int getVersionCode(Context context){
        int versionCode = -1;
        try{
            PackageInfo info =  context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getLanguage() {
        String language = "not_found";
        try {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return language;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getOsVersion() {
        String version = "not_found";
        try {
            version = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getCountry() {
        String country = "not_found";
        try {
            Locale locale = Locale.getDefault();
            country = locale.getCountry();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return country;
    }

    public static String getModel() {
        String model = "not_found";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public static String getBrand() {
        String brand = "not_found";
        try {
            brand = Build.BRAND;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brand;
    }

    /**
     * This is in milliseconds, unlike the whole-second "ts" of events.
     */
    public static long getCurrentTime(){
        return System.currentTimeMillis();
    }

    /**
     * EventReporter.init passes this same literal to Uploader.init.
     */
    public static String getAppKey(Context context) {
        String appKey = "not_found";
        try{
            appKey = "sdk.security.clean";
        } catch (Exception e){
            e.printStackTrace();
        }
        return appKey;
    }

    public static String getSdkVersion(){
        return "20161107";
    }

    /**
     * Codes outside 1–4 keep "not_found", and exceptions fall back to it too.
     */
    public static String getNetworkType(Context context) {
        String netWorkType = "not_found";
        try {
            int networkType = NetworkUtils.getNetworkType(context);
            switch (networkType) {
                case 1:
                    netWorkType = "WIFI";
                    break;
                case 2:
                    netWorkType = "2G";
                    break;
                case 3:
                    netWorkType = "3G";
                    break;
                case 4:
                    netWorkType = "4G";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netWorkType;
    }

    public static String getScreenResolution(Context context) {
        String screenResolution = "not_found";
        // Index 1 is x and index 0 is y, so a 1080x1920 portrait display gives "1080*1920".
        // getScreenSize is queried twice.
        try {
            // width*height
            screenResolution = String.valueOf(getScreenSize(context)[1]) + "*" + String.valueOf(getScreenSize(context)[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenResolution;
    }

    /**
     * Returns {height, width} in pixels: y goes to index 0 and x to index 1.
     */
    public static int[] getScreenSize(Context context) {
        int[] screenSize = new int[2];
        Point outPoint = new Point();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // getRealSize exists only from API level 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // include the navigation bar and the status bar
            display.getRealSize(outPoint);
        } else {
            // does not include the navigation bar and the status bar
            display.getSize(outPoint);
        }
        screenSize[0] = outPoint.y;
        screenSize[1] = outPoint.x;

        return screenSize;
    }
}
