/*
 * Stand-in for the support library's ActionBar (obfuscated member names), handing on to
 * the framework's android.app.ActionBar.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {

    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled */
    public void b(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setDisplayShowTitleEnabled */
    public void c(boolean enabled) {
        bar.setDisplayShowTitleEnabled(enabled);
    }

    /** setBackgroundDrawable */
    public void a(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }

    /** setTitle */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
