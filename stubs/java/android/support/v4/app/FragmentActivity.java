/*
 * Stand-in for the support library's FragmentActivity, built on android.app.Activity:
 * its fragment manager follows the activity's lifecycle, keeps the fragments over a
 * recreation and hands activity results to the fragment that asked for them.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class FragmentActivity extends Activity {

    private final FragmentManager fragments = new FragmentManager(this);
    /**
     * Held only in memory, so a result that comes back after the activity is recreated is dropped;
     * the support library keeps pending requests in the saved state.
     */
    private final Map<Integer, Fragment> resultFragments = new HashMap<>();
    private int nextResultKey = 1;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.restore(savedInstanceState);
        fragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(Fragment.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(Fragment.INITIALIZING);
        fragments.destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.save(outState);
    }

    /** The fragment's request code goes out in the low 16 bits, its key in the high ones. */
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int key = nextResultKey++;
        resultFragments.put(key, fragment);
        startActivityForResult(intent, (key << 16) + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int key = requestCode >> 16;
        if (key != 0) {
            Fragment fragment = resultFragments.remove(key);
            if (fragment != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
