/*
 * Reads device and app properties and caches them in static fields, so later calls skip the system
 * lookup. ANDROID_ID and the SIM operator use double-checked locking on two different monitors,
 * and a value is cached only when the read gives a non-empty result, so failed reads are retried
 * on the next call. The version code is cached without any lock.
 */
package space.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfo {
    /**
     * Holds a non-empty ANDROID_ID once read. Null means it has not been read yet or every read so
     * far was empty.
     */
    private static String mCachedAndroidId = null;
    private static Object lock = new Object();
    private static int sVersionCode = 0;
    private static String sSimOperator = null;

    /**
     * 获取android_id
     */
    public static String getAndroidId(Context context) {
        String result = "";

        // Fast path without the lock. The second check inside the lock stops two threads from both
        // reading and storing the value.
        if (mCachedAndroidId != null) {
            result = mCachedAndroidId;
        } else {
            synchronized (lock) {
                if (mCachedAndroidId == null) {
                    result = readAndroidId(context);
                    if (!TextUtils.isEmpty(result))
                        mCachedAndroidId = result;
                } else {
                    result = mCachedAndroidId;
                }
            }
        }

        return result;
    }

    public static String readAndroidId(Context context) {
        try {
            // Any exception yields "". A missing setting can yield null, which TextUtils.isEmpty
            // treats as empty, so it is not cached.
            return Settings.System.getString(
                    context.getContentResolver(),
                    Settings.System.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Identical to getAndroidId; it shares the same cache.
     */
    public static String getCachedAndroidId(Context context) {
        return getAndroidId(context);
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;

        // A stored 0 means "not cached", so if the app's version code really is 0, it is looked up
        // again on every call. A failed lookup returns 0.
        if (sVersionCode != 0) {
            versionCode = sVersionCode;
        } else {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionCode = packageInfo.versionCode;

                sVersionCode = versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return versionCode;
    }

    /**
     * A null context gives null. A failed read gives "" and is not cached, so a later call tries
     * again. This method locks on DeviceInfo.class, not on lock.
     */
    public static String getSimOperatorCode(Context context) {
        String simOperatorCode = null;
        if (context == null) {
            simOperatorCode = null;
        } else if (sSimOperator != null) {
            simOperatorCode = sSimOperator;
        } else {
            synchronized (DeviceInfo.class) {
                if (sSimOperator == null) {
                    simOperatorCode = readSimOperator(context);
                    if (simOperatorCode != null && !TextUtils.isEmpty(simOperatorCode))
                        sSimOperator = simOperatorCode;
                    else
                        simOperatorCode = "";
                } else {
                    simOperatorCode = sSimOperator;
                }
            }
        }
        return simOperatorCode;
    }

    /**
     * Takes three characters starting at the first digit, and needs at least three characters from
     * that point. For example, "ab46001" gives start 2 and returns "460". Only the first of the
     * three characters is checked to be a digit. Otherwise it returns null.
     */
    private static String readSimOperator(Context context) {
        String simOperator = null;
        if (context == null) {
            simOperator = null;
        } else {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getSimOperator();
            if (operator != null && operator.length() >= 3) {
                int start = -1;
                for (int len = operator.length(), i = 0; i < len; i++) {
                    if (Character.isDigit(operator.charAt(i))) {
                        start = i;
                        break;
                    }
                }
                if (start != -1 && operator.length() - start >= 3) {
                    return operator.substring(start, start + 3);
                }
            }
        }

        return simOperator;
    }
}
