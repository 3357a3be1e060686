/*
 * Reads and writes the boost's settings in the private "boost_prefs" file and offers small helpers
 * for the quick boost flow. These helpers filter a scan result into a process list, build the
 * coloured "freed" summary and open the junk cleaner. Every accessor looks the preferences up
 * again through the application context, so no state is held in this class. Writes use apply,
 * which returns before the disk write finishes.
 */
package com.ralrobex.spaceplus.boost.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.engine.core.ForceStopGroup;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.scan.ScanConfig;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The boost's stored preferences (auto boost, last boost time, quick-boost interval and the
 * alternating repeat flag) and the quick boost's helpers.
 */
public class BoostPreferences {

    private static SharedPreferences prefs() {
        return SpaceApplication.getContext().getSharedPreferences("boost_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isAutoBoost() {
        return prefs().getBoolean("auto_boost", false);
    }

    public static long getLastBoostTime() {
        return prefs().getLong("last_boost_time", 0L);
    }

    public static void setLastBoostTime(long time) {
        prefs().edit().putLong("last_boost_time", time).apply();
    }

    /** Minutes within which a quick boost counts as a repeat. */
    public static int getBoostInterval() {
        // Defaults to 5 when the value has never been stored.
        return prefs().getInt("boost_interval", 5);
    }

    public static boolean isRepeatBoost() {
        return prefs().getBoolean("repeat_boost", false);
    }

    public static void setRepeatBoost(boolean repeat) {
        prefs().edit().putBoolean("repeat_boost", repeat).apply();
    }

    /** The selected (not whitelisted) processes of a scan result. */
    public static List<ProcessModel> toProcessList(Object result) {
        // Returns null for anything other than a ForceStopGroup, so callers must handle null
        // separately from an empty list.
        if (!(result instanceof ForceStopGroup)) {
            return null;
        }
        List<ProcessModel> list = new ArrayList<ProcessModel>();
        for (ProcessModel model : ((ForceStopGroup) result).getProcesses()) {
            // Keeps a process only when it is selected and its isSystem flag is false; a group
            // with no such process yields an empty list.
            if (model.isSelected() && !model.isSystem) {
                list.add(model);
            }
        }
        return list;
    }

    public static ScanConfig getScanConfig() {
        return ScanConfig.createDefault();
    }

    /** "Freed X" with the size in the accent colour. */
    public static SpannableStringBuilder buildSavedSummary(Context context, long bytes) {
        String size = SizeFormatter.formatSize(bytes);
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(R.string.boost_saved_prefix));
        text.append(' ');
        // The start is taken after the space, so the colour span covers only the size. Example: a
        // 5-character prefix plus the space gives start 6, and a size of "120 MB" is coloured from
        // 6 to 12.
        int start = text.length();
        text.append(size);
        // Resources.getColor(int, Theme) exists only from API 23; a null theme resolves the colour
        // without theme attributes.
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.boost_accent, null)),
                start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The saved-size screen's action: opens the junk cleaner. */
    public static void handleNotifyAction(Activity activity) {
        // The target is named by a string, so a renamed or missing activity fails only at run time
        // when startActivity throws.
        Intent intent = new Intent().setClassName(activity, "com.ralrobex.spaceplus.junk.JunkActivity");
        // CLEAR_TASK with NEW_TASK clears the task the junk activity would join before starting
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static String getCacheSummary() {
        return SpaceApplication.getContext().getString(R.string.boost_cache_summary);
    }
}
