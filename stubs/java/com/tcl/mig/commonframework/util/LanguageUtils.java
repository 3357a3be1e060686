/*
 * Stand-in for the maker's framework language helper: the language of the context's locale.
 */
package com.tcl.mig.commonframework.util;

import android.content.Context;

public class LanguageUtils {

    /** The language code ("en", "zh" ...) of the context's first locale. */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
