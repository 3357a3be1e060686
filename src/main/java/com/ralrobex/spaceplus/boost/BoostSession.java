package com.ralrobex.spaceplus.boost;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;

/**
 * The boost screen's stored settings: the super-boost mode (0 initial, 1 menu seen, 2 off,
 * 3 on), manual mode, the home-key time stamp and counters.
 */
public class BoostSession {
    private static final BoostSession INSTANCE = new BoostSession();

    public static BoostSession getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SpaceApplication.getContext().getSharedPreferences("boost_session", Context.MODE_PRIVATE);
    }

    public int getMode() {
        return getInt("mode", 0);
    }

    public void setMode(int mode) {
        setInt("mode", mode);
    }

    /** In manual mode the boost runs right after the scan, without a tap. */
    public boolean isManualMode() {
        return prefs().getBoolean("manual_mode", false);
    }

    public boolean isSuperBoostOn() {
        return prefs().getBoolean("super_boost", false);
    }

    public void setSuperBoostEnabled(boolean on) {
        prefs().edit().putBoolean("super_boost", on).apply();
    }

    public long getTimestamp() {
        return prefs().getLong("timestamp", -1L);
    }

    public void setTimestamp(long time) {
        prefs().edit().putLong("timestamp", time).apply();
    }

    public void clearTimestamp() {
        prefs().edit().remove("timestamp").apply();
    }

    /** The number of processes left after a boost. */
    public void setBoostCount(int count) {
        setInt("boost_count", count);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
