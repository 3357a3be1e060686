/*
 * Built through showTip, which stores the display names in the fragment's arguments and then shows
 * it. onCreateDialog rebuilds a list dialog with only an OK button from those arguments, so the
 * dialog comes back the same after the fragment is recreated.
 */
package com.ralrobex.spaceplus.appmgr.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps just uninstalled.
 */
public class UninstallTipDialogFragment extends DialogFragment {

    public void showTip(List<InstalledPackageInfo> apps, FragmentManager manager, String tag, String entrySource) {
        ArrayList<String> names = new ArrayList<String>();
        for (InstalledPackageInfo info : apps) {
            // A null label falls back to the package name, so every app gets a line.
            names.add(info.appName != null ? info.appName : info.packageName);
        }
        Bundle args = new Bundle();
        args.putStringArrayList("names", names);
        args.putString("entry", entrySource);
        setArguments(args);
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments exist only after showTip, and the list items have no click handler.
        ArrayList<String> names = getArguments().getStringArrayList("names");
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.appmgr_tip_title)
                .setItems(names.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
