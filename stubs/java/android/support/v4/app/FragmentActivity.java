/*
 * Stand-in for the support library's FragmentActivity, as the app's code calls it
 * (obfuscated member names). Built on android.app.Activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
