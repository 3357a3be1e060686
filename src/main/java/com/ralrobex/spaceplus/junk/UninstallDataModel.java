/*
 * Holds one UninstallRemainInfo and drives the leftover dialog for it. bind must come first, as
 * the other methods read info. buildDialog fills a BuilderBase, and its confirm button deletes the
 * folders, stores the option and, when ticked, turns on auto-clean. isFloat tells close whether
 * the context is a hosting activity to finish.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallRemainInfo;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanManagerUtils;
import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;
import com.ralrobex.spaceplus.junk.view.GenericToast;
import com.ralrobex.spaceplus.junk.view.uninstall.BuilderBase;
import com.ralrobex.spaceplus.junk.view.uninstall.DialogStatusInfoc;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.io.File;

/**
 * The leftovers of one uninstalled app: fills the dialog that offers to clean them, and cleans
 * them.
 */
class UninstallDataModel {
    /**
     * Set by bind and null until then.
     */
    UninstallRemainInfo info;
    /**
     * Mirrors the option box and is read when the confirm button is tapped.
     */
    private boolean optionChecked;

    void bind(UninstallRemainInfo info) {
        this.info = info;
    }

    /** Sums the leftover folders still present. */
    void init() {
        long size = 0;
        for (String path : info.paths) {
            // For example, folders of 2048 and 1024 bytes give 3072, replacing any size stored
            // earlier.
            size += JunkUtils.sizeOf(new File(path));
        }
        info.size = size;
    }

    long getRemainSize() {
        // Zero when nothing is bound.
        return info == null ? 0 : info.size;
    }

    /** Deletes the leftover folders. */
    void processWithoutDialog() {
        // Needs a bound info. Folders are deleted one by one in listed order.
        for (String path : info.paths) {
            JunkUtils.delete(new File(path));
        }
    }

    void buildDialog(BuilderBase builder, final Context context, final boolean isFloat, DialogStatusInfoc status) {
        builder.setTitle(R.string.a06);
        // The text shows the package name and formatted size, and the icon is the platform's
        // generic app icon rather than the app's own.
        View view = LayoutInflater.from(context).inflate(R.layout.d0, null);
        ((TextView) view.findViewById(R.id.nj)).setText(ResourceUtils.getString(R.string.junk_uninstall_remain,
                info.mStrPackName, SizeFormatter.formatSize(info.size)));
        ((ImageView) view.findViewById(R.id.ni)).setImageResource(android.R.drawable.sym_def_app_icon);
        CheckBox option = (CheckBox) view.findViewById(R.id.o2);
        // The box's state only takes effect once confirmed. Cancelling with the negative button
        // discards it.
        option.setOnCheckedChangeListener((button, checked) -> optionChecked = checked);
        builder.setView(view, false);
        builder.setNegativeButton(R.string.f5, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                close(dialog, context, isFloat);
            }
        });
        builder.setPositiveButton(R.string.ph, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Files are deleted before the option is stored, so a tick only changes how later
                // uninstalls are handled.
                processWithoutDialog();
                CleanManagerUtils.saveCheckedOption(context, optionChecked);
                if (optionChecked) {
                    CleanManagerUtils.applyCheckedOption(context);
                }
                GenericToast.makeText(context, ResourceUtils.getString(R.string.ck), 1000).show();
                close(dialog, context, isFloat);
            }
        });
    }

    private void close(DialogInterface dialog, Context context, boolean isFloat) {
        dialog.dismiss();
        // In float mode the context is left alone. Otherwise it must be an Activity, or the cast
        // fails.
        if (!isFloat) {
            ((Activity) context).finish();
        }
    }

    /** The float dialog is gone: the next uninstall builds a new manager. */
    void onDismiss(DialogInterface dialog) {
        UninstallRemainDialogManager.instance = null;
    }

    @Override
    public String toString() {
        // Debug text with package, paths and size, or "empty" when unbound.
        return info == null ? "empty" : info.mStrPackName + " " + info.paths + " " + info.size;
    }
}
