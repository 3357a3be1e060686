/*
 * Shows a dialog about an installed package's APK file (app name, package, installer, size and
 * path), hosted in this transparent activity or handed to RemainFileDialogManager instead. Each
 * intent the activity receives becomes one RemainFileItem appended to the RemainFileDialog's
 * fileList, which its FileListAdapter displays; a new intent to the running activity adds another
 * item and refreshes the list. The dialog is built from the first item. It ignores touches outside
 * it and finishes the activity when cancelled. onDestroy resets the holder's files.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.bean.ScannedFileInfo;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.view.uninstall.MyAlertDialog;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.window.FloatWindowChecker;
import com.tcl.framework.log.NLog;

import java.lang.reflect.Field;

public class MonitorInstallRemainActivity extends BaseActivity {

    public static final String TAG = MonitorInstallRemainActivity.class.getSimpleName();
    private RemainFileDialog installInfoHolder;
    private MyAlertDialog dialog = null;

    public static void startForInstallRemain(final ScannedFileInfo info, final boolean pkgReplaced) {
        // The activity is started only when the floating window is reported closed; otherwise the
        // info is handed to the manager through a task posted to the application's handler.
        if (FloatWindowChecker.isFloatWindowClosed(SpaceApplication.getContext())) {
            Context context = SpaceApplication.getContext();

            Intent intent = new Intent(context, MonitorInstallRemainActivity.class);
            // Needed because the application context, not an activity, starts this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // An empty app name falls back to the package name, and a null installer becomes "",
            // so both extras always hold a string.
            bundle.putString("app_name", info.appName.length() == 0 ? info.packageName : info.appName);
            bundle.putString("pkg_name", info.packageName);
            bundle.putString("installer_pkg_name", info.installerPackageName != null ? info.installerPackageName : "");
            bundle.putLong("apk_file_size", info.apkFileSize);
            bundle.putString("apk_file_path", info.apkFilePath);
            bundle.putBoolean("package_replaced", pkgReplaced);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else{
            SpaceApplication.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    RemainFileDialogManager.getInstance(info, pkgReplaced);
                }
            });
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.h_);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Done before any dialog is created, so the window setting applies from the start.
        disableHardwareAcceleration(this);
        installInfoHolder = new RemainFileDialog();
        final Intent intent = getIntent();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        // The adapter wraps fileList itself, so items that parseIntentData adds later appear after
        // notifyDataSetChanged.
        installInfoHolder.adapter = new FileListAdapter(MonitorInstallRemainActivity.this, installInfoHolder.fileList);
        // Must run before createInstallDialog, which reads the first item of fileList.
        parseIntentData(intent);
        createInstallDialog();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (installInfoHolder == null)
            return;
        if (installInfoHolder.container != null)
            installInfoHolder.container.setVisibility(View.VISIBLE);
        parseIntentData(intent);
        // The new item has already been appended to the shared list, so only a refresh is needed.
        installInfoHolder.adapter.notifyDataSetChanged();
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        if (dialog == null || !dialog.isShowing()) {
            // On the first call, showDialog(0) makes the framework call onCreateDialog, which
            // builds the dialog through createInstallDialog.
            showDialog(0);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (installInfoHolder != null) {
            installInfoHolder.resetFiles();
        }
        super.onDestroy();
    }

    private void parseIntentData(Intent intent) {
        RemainFileItem item = new RemainFileItem();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Missing extras give a size of 0, false for package_replaced and null for the
            // strings.
            item.size = bundle.getLong("apk_file_size", 0);
            item.path = bundle.getString("apk_file_path");
            item.appName = bundle.getString("app_name");
            item.packageName = bundle.getString("pkg_name");
            item.installerPackageName = bundle.getString("installer_pkg_name");
            item.packageReplaced = bundle.getBoolean("package_replaced");
            if (installInfoHolder != null)
                installInfoHolder.fileList.add(item);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return createInstallDialog();
    }

    public MyAlertDialog createInstallDialog() {
        if (installInfoHolder == null)
            return null;
        // Only the first item feeds the dialog; later items reach the user through the list
        // adapter.
        RemainFileItem fileItem = installInfoHolder.fileList.get(0);
        if (fileItem == null) {
            finish();
            return null;
        }

        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        NLog.d(TAG, "showFileInfo MyAlertDialog");
        // RemainFileDialog fills in the builder; a false result means no dialog is made.
        if (!installInfoHolder.showDialog(builder, this, fileItem, false)) {
            return null;
        }

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }

        });

        // A finishing activity gets no dialog, so none is shown over a window that is closing.
        if (isFinishing()) {
            return null;
        }

        MyAlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 在 SDK 15 (4.0) 的设备上强制关闭硬件加速
     */
    public static void disableHardwareAcceleration(Activity activity) {
        // Only API level 15 is affected; on any other level this returns at once.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                WindowManager wm = activity.getWindow().getWindowManager();
                // The runtime class name is checked first, so the private field is looked up only
                // on the class expected to declare it.
                if (wm.getClass().getName().equals("android.view.Window$LocalWindowManager")) {
                    Class<?> cls = Class.forName("android.view.Window$LocalWindowManager");
                    Field field = cls.getDeclaredField("mHardwareAccelerated");
                    // Any reflection failure is caught and ignored, which leaves hardware
                    // acceleration unchanged.
                    field.setAccessible(true);
                    field.setBoolean(wm, false);
                }
            } catch (Exception ignored) {
            }
        }
    }

}
