/*
 * Shows the leftover-cleaning dialog for another app's uninstall when it must be hosted by an
 * activity. onOthersUninstallReceive is the entry point: with auto-clean on it hands the info
 * straight to UninstallRemainDialogManager, otherwise it posts an UninstallRemainShowTask, which
 * may call start. onCreate then reads the info back from the intent and fills the dialog through
 * UninstallDataModel in non-float mode. Every way out of the dialog finishes this activity, and
 * onDestroy removes a dialog still showing.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallRemainInfo;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanManagerUtils;
import com.ralrobex.spaceplus.junk.view.uninstall.DialogStatusInfoc;
import com.ralrobex.spaceplus.junk.view.uninstall.MyAlertDialog;

/**
 * Transparent host of the uninstall-leftover dialog, used when float windows are closed.
 */
public class MonitorUninstallActivity extends BaseActivity {
    /**
     * Log tag, also used by UninstallRemainShowTask when it logs its choice.
     */
    public static final String TAG = MonitorUninstallActivity.class.getSimpleName();
    /**
     * Kept so onDestroy can dismiss a dialog that is still on screen.
     */
    MyAlertDialog dialog;

    /**
     * Another app was uninstalled and left the folders in info: with the saved option they are
     * cleaned at once, otherwise the dialog asks.
     */
    public static void onOthersUninstallReceive(Context context, UninstallRemainInfo info, int position) {
        if (CleanManagerUtils.isAutoClean(context)) {
            // Position -1 and the true flag go to the manager, and the return skips the posted
            // show task entirely.
            UninstallRemainDialogManager.getInstance(info, -1, true);
            return;
        }
        // Called from the worker thread of RemainMonitorReceiver.checkUninstalled, so the choice
        // between activity and float dialog is deferred to the application's handler.
        SpaceApplication.getInstance().getHandler().post(new UninstallRemainShowTask(context, info, position));
    }

    public static void start(Context context, UninstallRemainInfo info) {
        Intent intent = new Intent(context, MonitorUninstallActivity.class);
        // NEW_TASK is required because callers may pass a non-activity context, such as a
        // receiver's or the application's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.h_);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        UninstallRemainInfo info = (UninstallRemainInfo) getIntent().getSerializableExtra("info");
        // A missing or unreadable extra closes the activity at once, since there is nothing to
        // show.
        if (info == null) {
            finish();
            return;
        }
        UninstallDataModel model = new UninstallDataModel();
        model.bind(info);
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        // Passing isFloat false makes both dialog buttons finish this activity after dismissing.
        model.buildDialog(builder, this, false, new DialogStatusInfoc(0));
        // A back-key cancel also ends the transparent activity, so it never stays invisible on
        // top.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog's window from outliving its activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
