/*
 * Fills a dialog builder for files left over after an install, with a title, an HTML message
 * naming the app and size, the app icon, a checkbox, and cancel and confirm buttons.
 * RemainFileDialogManager owns one instance, shares its fileList with a FileListAdapter and passes
 * the first item to showDialog. Confirm deletes each listed path still on disk, then saves and
 * possibly applies the checkbox option. In the float case, dismissDialog clears the manager's
 * static instance, so the next scan result starts a new dialog instead of appending.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanManagerUtils;
import com.ralrobex.spaceplus.junk.view.GenericToast;
import com.ralrobex.spaceplus.junk.view.uninstall.BuilderBase;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralrobex.spaceplus.util.ImageLoaderHolder;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemainFileDialog {


    /**
     * Mirrors the checkbox; read only by the confirm handler, which always saves it and applies it
     * only when true.
     */
    boolean optionChecked;
    RelativeLayout container = null;

    List<RemainFileItem> fileList = new ArrayList<RemainFileItem>();

    FileListAdapter adapter = null;

    /**
     * Becomes true once the confirm handler has run its deletions.
     */
    boolean dismissed = false;
    private boolean initialized = false;

    /**
     * Returns false when the dialog may not be shown or the item lacks a path or app name; in the
     * non-float case that also finishes the host, so context must be a
     * MonitorInstallRemainActivity whenever isFloat is false. An exception while building shows a
     * toast with its message and still returns true.
     */
    final boolean showDialog(BuilderBase builder, final Context context, final RemainFileItem fileItem, final boolean isFloat) {
        try {

            if (!CleanManagerUtils.canShowRemainDialog(context)) {
                return false;
            }
            builder.setTitle(R.string.a06);
            builder.setTitleLogoVisibility(true);

            if (TextUtils.isEmpty(fileItem.path) || TextUtils.isEmpty(fileItem.appName)) {
                if (!isFloat) {
                    ((MonitorInstallRemainActivity)context).finish();
                }

                return false;
            }


            String appName = null;
            String message;
            String messageTemplate = ResourceUtils.getString(R.string.fb);

            // pad the app name with a space on both sides
            appName = ResourceUtils.getString(R.string.a2g, fileItem.appName);
            // Ensures one leading and one trailing space, e.g. a formatted "Foo" becomes " Foo ".
            if (!appName.startsWith(" ")) {
                appName = " " + appName;
            }
            if (!appName.endsWith(" ")) {
                appName = appName + " ";
            }

            String sizeString = ResourceUtils.getString(R.string.a2g, SizeFormatter.formatSize(fileItem.size));

            // When the template opens with the first argument, the leading space is dropped so the
            // message does not start blank, e.g. " Foo " becomes "Foo ".
            if (messageTemplate.startsWith("%1$s")) {
                appName = appName.trim() + " ";
            }

            if (!fileItem.checked) {
                message = ResourceUtils.getString(R.string.fb, appName, sizeString);
            } else {
                message = ResourceUtils.getString(R.string.fb, appName, sizeString);
            }

            // add detail view
            View logoDetail = LayoutInflater.from(context).inflate(R.layout.d0, null);
            builder.setView(logoDetail, false);

            TextView riskText = (TextView) logoDetail.findViewById(R.id.nj);
            // From API 24 the flagged overload is used; older releases use the single-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                riskText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
            } else {
                riskText.setText(Html.fromHtml(message));
            }

            // app icon
            ImageView riskLogo = (ImageView) logoDetail.findViewById(R.id.ni);

            ImageLoaderHolder.AppIconLoader.getInstance().loadIcon(riskLogo, fileItem.packageName, true, android.R.drawable.sym_def_app_icon);


            CheckBox clearCache = (CheckBox) logoDetail.findViewById(R.id.o2);
            clearCache.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    optionChecked = isChecked;
                }
            });

            // Cancel closes a float dialog through dismissDialog, which also clears the manager
            // singleton; otherwise it finishes the activity. Both paths report the same 5007
            // event.
            builder.setNegativeButton(R.string.f5, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isFloat) {
                        dismissDialog(dialog);
                    } else {
                        ((MonitorInstallRemainActivity)context).finish();
                        ActivityUtils.handleActivityFinish(context);
                    }
                    PageEvent event = new PageEvent("", "5007","2","2");
                    DataReporter.getInstance().report(event);
                }
            });

            builder.setPositiveButton(R.string.ph, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Walks every queued item, not only the one named in the message, deleting
                    // each path that still exists.
                    Iterator<RemainFileItem> it = fileList.iterator();
                    while (it.hasNext()) {
                        RemainFileItem f = it.next();
                        File file = new File(f.path);
                        if (file != null && file.exists()) {
                            FileUtils.deleteFile(file, null);
                            new StringBuilder()
                                    .append(String.valueOf(SystemClock.uptimeMillis()))
                                    .append(" : ")
                                    .append(f.extraInfo).append(":")
                                    .append(f.packageName).append(":")
                                    .append(f.appName).append(":")
                                    .append(f.size).append(")")
                                    .append(f.path);
                        }
                    }
                    dismissed = true;

                    // The same close branch as cancel, so a float confirm also clears the manager
                    // singleton.
                    if (isFloat) {
                        dismissDialog(dialog);
                    } else {
                        ((MonitorInstallRemainActivity)context).finish();
                        ActivityUtils.handleActivityFinish(context);
                    }

                    GenericToast.makeText(context, ResourceUtils.getString(R.string.ck), 1000).show();
                    // The checkbox state is persisted on every confirm; applying it and the extra
                    // event happen only when it is checked.
                    CleanManagerUtils.saveCheckedOption(context, optionChecked);
                    if (optionChecked) {
                        CleanManagerUtils.applyCheckedOption(context);
                        PageEvent event = new PageEvent("", "5007","3","2");
                        DataReporter.getInstance().report(event);
                    }
                    PageEvent event = new PageEvent("", "5007","1","2");
                    DataReporter.getInstance().report(event);
                }
            });

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    final void resetFiles() {
        if (fileList != null) {
            Iterator<RemainFileItem> it = this.fileList.iterator();
            while (it.hasNext()) {
                RemainFileItem f = it.next();
            }
        }
    }

    /**
     * Besides closing the dialog, resets RemainFileDialogManager.instance so the next getInstance
     * call builds a new manager rather than adding to this one.
     */
    protected void dismissDialog(DialogInterface dialog) {
        resetFiles();
        if (dialog != null) {
            dialog.dismiss();
        }
        RemainFileDialogManager.instance = null;

    }

}
