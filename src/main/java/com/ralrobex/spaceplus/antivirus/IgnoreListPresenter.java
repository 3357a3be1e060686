/*
 * Stores the ignored apps as a set of package names in private SharedPreferences and builds the
 * ignore screen's list from it. attachView must come before start, because start and the click
 * handlers use the context that attachView sets. start rescans each stored package, keeps the ones
 * scanPackage still returns and drops the others from storage, then hands the list to the view.
 * The click handlers index into that same list, so it must match the rows the view shows.
 */
package com.ralrobex.spaceplus.antivirus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.model.AntiVirusItem;
import com.ralrobex.spaceplus.antivirus.sdkwrapper.AntiVirusInfo;
import com.ralrobex.spaceplus.antivirus.sdkwrapper.AntiVirusScanner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the risky apps the user chose to ignore (their package names, stored) and shows those still
 * installed and still flagged.
 */
public class IgnoreListPresenter {
    private static final String PREFS = "antivirus_ignore";
    private static final String KEY = "pkgs";

    private IgnoreListView view;
    private Context context;
    private final List<AntiVirusItem> items = new ArrayList<>();

    /** The stored package names of the ignored apps. */
    public static Set<String> getIgnored(Context context) {
        // Returns a copy, because the set from getStringSet must not be modified; setIgnored edits
        // this copy and writes it back.
        return new HashSet<>(prefs(context).getStringSet(KEY, new HashSet<String>()));
    }

    /** Adds the package to the ignore list, or takes it out. */
    public static void setIgnored(Context context, String packageName, boolean ignored) {
        // Adding a name already present, or removing one that is absent, leaves the stored set as
        // it was.
        Set<String> set = getIgnored(context);
        if (ignored) {
            set.add(packageName);
        } else {
            set.remove(packageName);
        }
        prefs(context).edit().putStringSet(KEY, set).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void attachView(IgnoreListView view) {
        this.view = view;
        // The view must also be a Context, or this cast throws; only its application context is
        // kept.
        this.context = ((Context) view).getApplicationContext();
    }

    /** Loads the list and shows it. */
    public void start() {
        // Cleared first, so a repeated start from resume or a package broadcast rebuilds the list
        // instead of appending to it.
        items.clear();
        for (String packageName : getIgnored(context)) {
            // A package for which scanPackage returns null is removed from storage. Doing that
            // inside the loop is fine because getIgnored returned a copy.
            AntiVirusInfo info = AntiVirusScanner.scanPackage(context, packageName);
            if (info != null) {
                items.add(new AntiVirusItem(info, context.getString(R.string.av_details)));
            } else {
                setIgnored(context, packageName, false);
            }
        }
        if (view != null) {
            view.showItems(items);
        }
    }

    public void resume() {
        start();
    }

    /** Reloads the list when an app is installed or removed. */
    public BroadcastReceiver registerReceiver(Context context) {
        // Receivers registered this way get broadcasts on the main thread, so start runs there.
        // The caller keeps the returned receiver and must unregister it with the same context.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                start();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a "package:" data URI, and a filter without this scheme would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    /** Un-ignores the app: it leaves the list and goes back to the risky apps. */
    public void handlePrimaryClick(int position) {
        // Ignores stale positions and -1 positions coming from the row.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // Removed from items before the view is told, so the later positions shift down by one,
        // matching the view's own removal.
        AntiVirusItem item = items.remove(position);
        setIgnored(context, item.info.packageName, false);
        if (view != null) {
            view.onItemIgnored(position, item.info);
        }
    }

    /** Opens the app's system details. */
    public void handleSecondaryClick(int position) {
        if (position >= 0 && position < items.size()) {
            open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + items.get(position).info.packageName)));
        }
    }

    /** Asks the system to uninstall the app. */
    public void handleTertiaryClick(int position) {
        if (position >= 0 && position < items.size()) {
            open(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + items.get(position).info.packageName)));
        }
    }

    /**
     * Needs an attached view, because it starts the activity from the view's own context.
     */
    private void open(Intent intent) {
        ((Context) view).startActivity(intent);
    }

    public void destroy() {
        // Only the view is dropped; items and context stay, so a later start still reloads the
        // list but shows nothing.
        view = null;
    }
}
