/*
 * Stand-in for the support library's AppCompatActivity, built on the framework's own action
 * bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    /** The action bar; null when the window has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /** Sets the toolbar as the action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Navigates up: the page is left. */
    public boolean onSupportNavigateUp() {
        // Up here always means back and returns true; the library's version opens the declared
        // parent activity instead.
        onBackPressed();
        return true;
    }
}
