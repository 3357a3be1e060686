/*
 * getTemp takes a live reading and then, while a recent cooling lasts, may replace it with the
 * stored cooled temperature, so the figure shown stays down after a cooling. All records live in
 * the private "cpu_cooler" preferences and are read on each call. The override only applies when
 * the cooler has stored both the cooled temperature and the last cooling time. getTemp always
 * returns Celsius; formatTemp converts only for display.
 */
package com.ralrobex.spaceplus.boost.engine.cpu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The CPU temperature (a CPU thermal zone, else the battery), the last cooling's record and the
 * unit the user reads temperatures in (0 = Celsius, 1 = Fahrenheit).
 */
public class CpuTempMonitor {
    /** Within this time after a cooling the cooled temperature is shown. */
    public static final long COOLED_MS = 5 * 60 * 1000L;

    private static SharedPreferences prefs() {
        return SpaceApplication.getContext().getSharedPreferences("cpu_cooler", Context.MODE_PRIVATE);
    }

    /** The temperature in °C, 0 when none can be read. */
    public static int getTemp() {
        int temp = readThermalZone();
        if (temp <= 0) {
            Intent battery = SpaceApplication.getContext().registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // EXTRA_TEMPERATURE is in tenths of a degree, so 352 becomes 35 after integer
            // division; a null sticky intent gives 0.
            temp = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        }
        int cooled = prefs().getInt("cooled_temp", 0);
        long since = System.currentTimeMillis() - getLastCoolingTime();
        // The cooled value wins only if it is positive, the cooling is under 5 minutes old, the
        // clock has not gone back, and it is below the live reading. A live 48 with 41 stored 2
        // minutes ago returns 41; once 5 minutes have passed, 48 is returned again.
        if (cooled > 0 && since >= 0 && since < COOLED_MS && cooled < temp) {
            return cooled;
        }
        // Negative readings are clamped to 0, so callers can treat 0 as unknown.
        return Math.max(temp, 0);
    }

    public static int getCpuTemp() {
        return getTemp();
    }

    private static int readThermalZone() {
        // Each thermal zone directory holds a "type" and a "temp" file. The first zone whose type
        // contains "cpu" decides the result, even when its value cannot be parsed.
        File[] zones = new File("/sys/class/thermal").listFiles();
        if (zones == null) {
            return 0;
        }
        for (File zone : zones) {
            String type = readLine(new File(zone, "type"));
            if (type != null && type.toLowerCase().contains("cpu")) {
                String value = readLine(new File(zone, "temp"));
                try {
                    int temp = Integer.parseInt(value.trim());
                    // Readings above 1000 are taken as millidegrees, so 45000 gives 45 while 45
                    // stays 45.
                    return temp > 1000 ? temp / 1000 : temp;
                } catch (RuntimeException e) {
                    // Catches both a null line (trim throws NullPointerException) and text that is
                    // not a number.
                    return 0;
                }
            }
        }
        return 0;
    }

    private static String readLine(File file) {
        // try-with-resources closes the file, and any failure, such as a missing or unreadable
        // file, gives null.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }

    public static long getLastCoolingTime() {
        return prefs().getLong("last_cooling", 0L);
    }

    public static void setLastCoolingTime(long time) {
        prefs().edit().putLong("last_cooling", time).apply();
    }

    public static void setCoolingRecordTime(long time) {
        prefs().edit().putLong("cooling_record", time).apply();
    }

    public static int getCoolDrop() {
        return prefs().getInt("cool_drop", 0);
    }

    public static void setCoolDrop(int drop) {
        prefs().edit().putInt("cool_drop", drop).apply();
    }

    /** The drop in °F. */
    public static int getScoreDrop() {
        return prefs().getInt("score_drop", 0);
    }

    public static void setScoreDrop(int drop) {
        prefs().edit().putInt("score_drop", drop).apply();
    }

    public static void setCooledTemp(int temp) {
        prefs().edit().putInt("cooled_temp", temp).apply();
    }

    public static int getTempUnit() {
        return prefs().getInt("temp_unit", 0);
    }

    /** Sets the unit (0 = Celsius, 1 = Fahrenheit); the completion page's °F card calls it. */
    public static void setTempUnit(int unit) {
        prefs().edit().putInt("temp_unit", unit).apply();
    }

    public static int toFahrenheit(int celsius) {
        // Rounds to the nearest degree: 37 gives 98.6, which becomes 99.
        return Math.round(celsius * 9f / 5f + 32f);
    }

    /** The temperature with the unit the user reads, e.g. "45°C". */
    public static CharSequence formatTemp(int celsius) {
        Context context = SpaceApplication.getContext();
        // Any stored unit other than 0 is shown as Fahrenheit.
        if (getTempUnit() == 0) {
            return celsius + context.getString(R.string.a2k);
        }
        return toFahrenheit(celsius) + context.getString(R.string.a2l);
    }

    public static CharSequence getTempStatus(int celsius) {
        return formatTemp(celsius);
    }

    /** Counts how often the Fahrenheit card was offered. */
    public static void onFahrenheitRecommendShown() {
        prefs().edit().putInt("fahrenheit_shown", prefs().getInt("fahrenheit_shown", 0) + 1).apply();
    }
}
