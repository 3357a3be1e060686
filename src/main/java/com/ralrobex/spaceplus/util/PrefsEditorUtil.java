/*
 * Saves preference edits with apply(), which updates memory at once and writes to disk in the
 * background.
 */
package com.ralrobex.spaceplus.util;

import android.content.SharedPreferences;

/**
 * Writes a preferences editor in the background.
 */
public class PrefsEditorUtil {

    public static void apply(SharedPreferences.Editor editor) {
        // Gives no success result; use commit() when the outcome must be known.
        editor.apply();
    }

    public static void save(SharedPreferences.Editor editor) {
        apply(editor);
    }
}
