/*
 * Records when the user stops a package by hand, keyed by package name in the private
 * "boost_records" preferences. getLevel combines that record with ProcessFilter's whitelist to
 * give a package its level.
 */
package com.ralrobex.spaceplus.boost.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.util.ProcessFilter;

/**
 * Remembers the processes the user stopped by hand and gives each package its level for
 * ProcessFilter: protected when whitelisted, stopped when recorded, else 0.
 */
public class ProcessRecordStore {
    private static final ProcessRecordStore INSTANCE = new ProcessRecordStore();

    public static ProcessRecordStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SpaceApplication.getContext().getSharedPreferences("boost_records", Context.MODE_PRIVATE);
    }

    public void record(ProcessModel model) {
        // A later record overwrites the time; getLevel looks only at whether the key is present,
        // not at its value.
        prefs().edit().putLong(model.getPkgName(), System.currentTimeMillis()).apply();
    }

    public int getLevel(String pkg) {
        // The whitelist is checked first, so a whitelisted package is protected even if it was
        // also recorded. A "pkg:name" process name is matched by its package part.
        if (ProcessFilter.isWhitelisted(pkg)) {
            return ProcessFilter.LEVEL_PROTECTED;
        }
        return prefs().contains(pkg) ? ProcessFilter.LEVEL_STOPPED : 0;
    }
}
