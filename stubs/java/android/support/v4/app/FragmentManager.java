/*
 * Stand-in for the support library's FragmentManager. It puts each added fragment's view into
 * its container and keeps the fragments in step with the activity's lifecycle.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final FragmentActivity activity;
    final List<Fragment> added = new ArrayList<>();
    int state = Fragment.INITIALIZING;
    boolean destroyed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The last added fragment in the container, or null. */
    public Fragment findFragmentById(int containerId) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == containerId) {
                return added.get(i);
            }
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    void add(int containerId, Fragment fragment) {
        if (added.contains(fragment)) {
            return;
        }
        fragment.containerId = containerId;
        fragment.host = activity;
        added.add(fragment);
        moveToState(fragment, state);
    }

    void remove(Fragment fragment) {
        if (added.remove(fragment)) {
            moveToState(fragment, Fragment.INITIALIZING);
        }
    }

    void dispatch(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            moveToState(fragment, newState);
        }
    }

    private void moveToState(Fragment f, int target) {
        if (target > Fragment.INITIALIZING && f.state == Fragment.INITIALIZING) {
            f.onCreate(f.savedState);
            f.state = Fragment.CREATED;
        }
        if (target > Fragment.INITIALIZING && f.view == null) {
            ViewGroup container = (ViewGroup) activity.findViewById(f.containerId);
            // A missing container is skipped and tried again at the next dispatch; the support
            // FragmentManager throws IllegalArgumentException, no view found for id.
            if (container != null) {
                View view = f.onCreateView(LayoutInflater.from(activity), container, f.savedState);
                if (view != null) {
                    f.view = view;
                    if (view.getParent() == null) {
                        container.addView(view);
                    }
                    f.onViewCreated(view, f.savedState);
                }
            }
        }
        if (target >= Fragment.STARTED && f.state < Fragment.STARTED) {
            f.onStart();
            f.state = Fragment.STARTED;
        }
        if (target >= Fragment.RESUMED && f.state < Fragment.RESUMED) {
            f.onResume();
            f.state = Fragment.RESUMED;
        }
        if (target < Fragment.RESUMED && f.state == Fragment.RESUMED) {
            f.onPause();
            f.state = Fragment.STARTED;
        }
        if (target < Fragment.STARTED && f.state == Fragment.STARTED) {
            f.onStop();
            f.state = Fragment.CREATED;
        }
        if (target == Fragment.INITIALIZING && f.state == Fragment.CREATED) {
            if (f.view != null) {
                f.onDestroyView();
                if (f.view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) f.view.getParent()).removeView(f.view);
                }
                f.view = null;
            }
            f.onDestroy();
            f.onDetach();
            f.state = Fragment.INITIALIZING;
            f.host = null;
        }
    }

    /** Keeps each fragment's class, container, arguments and own state. */
    void save(Bundle outState) {
        ArrayList<Bundle> list = new ArrayList<>();
        for (Fragment f : added) {
            // Pager pages are not saved, so the adapter makes new ones; the support
            // FragmentManager saves them too, and FragmentPagerAdapter finds them again by tag.
            if (f.pagerPage) {
                continue;
            }
            Bundle b = new Bundle();
            b.putString("class", f.getClass().getName());
            b.putInt("container", f.containerId);
            b.putBundle("arguments", f.getArguments());
            Bundle own = new Bundle();
            f.onSaveInstanceState(own);
            b.putBundle("state", own);
            list.add(b);
        }
        outState.putParcelableArrayList("android:support:fragments", list);
    }

    /** Brings back the fragments that save kept. */
    void restore(Bundle savedState) {
        ArrayList<Bundle> list = savedState == null ? null
                : savedState.getParcelableArrayList("android:support:fragments", Bundle.class);
        if (list == null) {
            return;
        }
        for (Bundle b : list) {
            try {
                Fragment f = (Fragment) Class.forName(b.getString("class"), true,
                        activity.getClassLoader()).getDeclaredConstructor().newInstance();
                f.setArguments(b.getBundle("arguments"));
                f.savedState = b.getBundle("state");
                add(b.getInt("container"), f);
            } catch (ReflectiveOperationException e) {
                // The support library throws Fragment.InstantiationException here.
                throw new IllegalStateException("Unable to instantiate fragment " + b.getString("class"), e);
            }
        }
    }
}
