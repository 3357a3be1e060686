/*
 * Keeps a single leftover-file dialog manager in a static field. The first getInstance call builds
 * a RemainFileDialog, wraps its fileList in a FileListAdapter, adds the scanned item, shows the
 * dialog and reports an event. While that instance lives, later calls only append the new item and
 * refresh the adapter. RemainFileDialog.dismissDialog sets instance back to null, which makes the
 * next call build a fresh dialog.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.bean.ScannedFileInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.view.uninstall.MyFloatAlertDialog;
import com.tcl.framework.log.NLog;

public class RemainFileDialogManager {
    private RemainFileDialogManager() {
    }

    /**
     * Package-visible so RemainFileDialog.dismissDialog can clear it.
     */
    static RemainFileDialogManager instance = null;
    private Context context;
    RemainFileDialog dialogHelper;

    private MyFloatAlertDialog dialog;

    /**
     * checked is kept as the new item's checked flag.
     */
    public static RemainFileDialogManager getInstance(ScannedFileInfo info, boolean checked) {
        // A null instance means no dialog is alive, so one is built and shown; otherwise the item
        // joins the open dialog's list.
        if (instance == null) {
            instance = new RemainFileDialogManager();
            instance.createDialog(info, checked);
        } else {
            instance.refreshDialog(info, checked);
        }
        return instance;
    }

    private void refreshDialog(ScannedFileInfo info, boolean checked) {
        context = SpaceApplication.getInstance();

        // Does nothing without a helper; createDialog sets the adapter together with the helper,
        // so notifyDataSetChanged has a target.
        if (this.dialogHelper != null) {
            if (dialogHelper.container != null) {
                dialogHelper.container.setVisibility(View.VISIBLE);
            }
            addFileItem(info, checked);
            dialogHelper.adapter.notifyDataSetChanged();

        }
    }

    private void createDialog(ScannedFileInfo info, boolean checked) {


        context = SpaceApplication.getInstance();
        dialogHelper = new RemainFileDialog();

        // Adapter and dialog share the same list object, so items appended later show up after
        // notifyDataSetChanged.
        dialogHelper.adapter = new FileListAdapter(this.context, dialogHelper.fileList);

        // The item must be added before showFileInfo, which reads element 0.
        this.addFileItem(info, checked);
        this.showFileInfo();
        PageEvent event = new PageEvent("", "5007","","3" );
        DataReporter.getInstance().report(event);
    }

    private void addFileItem(ScannedFileInfo item, boolean checked) {
        RemainFileItem fileItem = new RemainFileItem();
        // A null scan result adds nothing, leaving the list empty on first creation.
        if(item != null) {
            fileItem.size = item.size;
            fileItem.path = item.path;
            String name = item.name;
            // An empty name falls back to the package name.
            fileItem.appName = name.length() == 0 ? item.packageName : name;
            fileItem.packageName = item.packageName;
            // A null extraInfo is stored as an empty string.
            fileItem.extraInfo = item.extraInfo != null ? item.extraInfo : "";
            fileItem.checked = checked;
            if (dialogHelper != null) {
                dialogHelper.fileList.add(fileItem);
            }
        }
    }

    public void showFileInfo() {
        try
        {
            if (dialogHelper != null) {
                // With an empty list get(0) throws, the catch logs it and no dialog appears.
                RemainFileItem firstItem = dialogHelper.fileList.get(0);
                if (firstItem != null) {
                    MyFloatAlertDialog.Builder builder =  new MyFloatAlertDialog.Builder(this.context);
                    NLog.d(MonitorInstallRemainActivity.TAG, "showFileInfo MyFloatAlertDialog");
                    // Only the first item drives the message; passing true routes both buttons
                    // through dismissDialog.
                    if (dialogHelper.showDialog(builder, this.context, firstItem, true))
                    {
                        this.dialog = builder.create();
                        this.dialog.setCanceledOnTouchOutside(false);
                        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            public void onDismiss(DialogInterface dialogInterface) {
                                if (dialogHelper != null) {
                                    dialogHelper.resetFiles();
                                }
                            }
                        });
                        this.dialog.show(this.dialog.mView, this.dialog.mView.getWindowToken());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            NLog.printStackTrace(e);
        }
    }
}
