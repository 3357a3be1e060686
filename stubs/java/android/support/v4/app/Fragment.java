/*
 * Stand-in for the support library's Fragment. Its host's fragment manager creates its view
 * into the container and moves it through the lifecycle.
 */
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;

    int state = INITIALIZING;
    FragmentActivity host;
    int containerId;
    View view;
    Bundle savedState;
    /** A pager's page: its adapter makes it again after a recreation, so it is not kept. */
    boolean pagerPage;
    private Bundle arguments;

    public Fragment() {
    }

    /** The hosting activity, null when not added. */
    public final FragmentActivity getActivity() {
        return host;
    }

    /** The hosting activity, null when not added. */
    public final FragmentActivity getContext() {
        // Returns FragmentActivity here, where the support library's getContext returns Context.
        return host;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return host != null;
    }

    /** Starts an activity whose result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        host.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * No check that overrides call super; the support Fragment throws SuperNotCalledException when
     * a lifecycle override skips it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Makes the fragment's view; null for a fragment without one. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
