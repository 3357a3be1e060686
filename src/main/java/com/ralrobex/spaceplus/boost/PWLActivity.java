/*
 * Shows every installed non-system app except this one, sorted by display name, as a
 * multiple-choice list whose ticks mirror ProcessFilter's whitelist. The packages list and the
 * adapter's labels are filled in the same order, so a row position indexes both. Each tap writes
 * that row's new tick straight to ProcessFilter and sets result 2; nothing is saved on exit,
 * because every change is already stored.
 */
package com.ralrobex.spaceplus.boost;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.boost.util.ProcessFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The process whitelist: the installed apps, ticked when the boost leaves them running. Returns
 * result 2 when the list was changed, so the boost page scans again.
 */
public class PWLActivity extends Activity {
    /**
     * Package names in row order; entry i here belongs to label i in the adapter.
     */
    final List<String> packages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.boost_whitelist_title);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setContentView(list);

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // System apps and this app itself are left out, so they can never be whitelisted from
            // this page.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(getPackageName())) {
                apps.add(app);
            }
        }
        // Sorting before either list is built keeps packages and labels aligned.
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(pm));
        List<String> labels = new ArrayList<String>();
        for (ApplicationInfo app : apps) {
            packages.add(app.packageName);
            labels.add(String.valueOf(pm.getApplicationLabel(app)));
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        Set<String> whitelist = ProcessFilter.getWhitelist();
        // Every row is set explicitly: ticked when the stored whitelist holds its package,
        // unticked otherwise.
        for (int i = 0; i < packages.size(); i++) {
            list.setItemChecked(i, whitelist.contains(packages.get(i)));
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time the item click listener runs, ListView has already toggled the row,
                // so isItemChecked gives the new choice.
                ProcessFilter.setWhitelisted(packages.get(position), list.isItemChecked(position));
                // The result stays 2 even if the user later undoes every change.
                setResult(2);
            }
        });
    }
}
