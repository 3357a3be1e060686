/*
 * Stand-in for the support library's AppCompatActivity, as the app's code calls it
 * (obfuscated member names: q() = action bar, a(Toolbar) = set the toolbar as action bar,
 * l() = navigate up). Built on the framework's own action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    /** The action bar (getSupportActionBar); null when the window has none. */
    public ActionBar q() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /** Sets the toolbar as the action bar (setSupportActionBar). */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Navigates up (onSupportNavigateUp): the page is left. */
    public boolean l() {
        onBackPressed();
        return true;
    }
}
