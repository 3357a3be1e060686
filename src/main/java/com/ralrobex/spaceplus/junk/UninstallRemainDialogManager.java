/*
 * Shows files left behind by an uninstall through a static manager and an UninstallDataModel.
 * initData and refreshRemainInfo each bind a fresh model to the report, then either process it
 * without any dialog when autoClean is set or build and show a dialog. They then call init on the
 * model. On refresh any showing dialog is removed first. A report whose package equals this app's
 * own package is neither bound nor shown.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallRemainInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.view.uninstall.DialogStatusInfoc;
import com.ralrobex.spaceplus.junk.view.uninstall.MyFloatAlertDialog;
import com.tcl.framework.log.NLog;

/**
 * Holds one manager for uninstall leftovers. With position -1 it is created or refreshed from info.
 * Any other value re-shows the current dialog, or returns null when there is no manager yet.
 */
public class UninstallRemainDialogManager {

    private UninstallRemainDialogManager(){}

    static UninstallRemainDialogManager instance = null;
    private Context context;
    UninstallDataModel dataModel;

    /**
     * Static, so getInstance can check whether a dialog is already showing before re-showing one.
     */
    private static MyFloatAlertDialog dialog;

    public static UninstallRemainDialogManager getInstance(UninstallRemainInfo info, int position, boolean autoClean) {
        if(instance == null){
            if(position == -1){
                instance = new UninstallRemainDialogManager();
                instance.initData(info,autoClean);
            }else{
                return null;
            }
        }else{
            if(position == -1){
                instance.refreshRemainInfo(info,autoClean);
            }else if(dialog == null || !dialog.isShow()){
                instance.showDialog(false);
            }
        }

        return instance;
    }

    /**
     * initData always creates dataModel, so any manager returned by getInstance has one.
     */
    public long getRemainSize(){
        return dataModel.getRemainSize();
    }

    protected void refreshRemainInfo(UninstallRemainInfo info, boolean autoClean) {
        // The old dialog is removed before rebinding so two dialogs do not stack; a failure here
        // is only printed.
        if(dialog != null && dialog.isShow()){
            try {
                dialog.remove(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context = SpaceApplication.getInstance().getApplicationContext();
        String pkName = context.getPackageName();
        // For this app's own package the previous model is kept and nothing new is shown, although
        // the old dialog was already removed above.
        if (TextUtils.isEmpty(pkName) || !pkName.equals(info.mStrPackName)) {
            dataModel = new UninstallDataModel();
            this.bindDataModel(info,autoClean);
            dataModel.init();
        }
    }

    private void initData(UninstallRemainInfo info, boolean autoClean)
    {

        context = SpaceApplication.getInstance().getApplicationContext();
        dataModel = new UninstallDataModel();
        String pkName = context.getPackageName();
        // For this app's own package the model stays unbound, nothing is shown and the 5009 event
        // is not reported.
        if(TextUtils.isEmpty(pkName) || !pkName.equals(info.mStrPackName)){
            this.bindDataModel(info,autoClean);
            dataModel.init();
            PageEvent event = new PageEvent("", "5009","","3","" );
            DataReporter.getInstance().report(event);
        }
    }

    /**
     * bind must come before showDialog, which reads the bound model; the caller runs init only
     * after this returns.
     */
    private void bindDataModel(UninstallRemainInfo info, boolean autoClean)
    {
        dataModel.bind(info);
        showDialog(autoClean);
    }

    /**
     *  show remain detail view
     */
    private void showDialog(boolean autoClean)
    {
        NLog.d(MonitorUninstallActivity.TAG, "showFileInfo mUnistallDataModel = %s",this.dataModel);


        DialogStatusInfoc dialogStatusInfoc = new DialogStatusInfoc(1);
            final MyFloatAlertDialog.Builder builder =  new MyFloatAlertDialog.Builder(this.context);
        if(dataModel != null ){
            // With autoClean the model is processed and no dialog is built.
            if(autoClean){
                this.dataModel.processWithoutDialog();
            }else {
                this.dataModel.buildDialog(builder, this.context, true, dialogStatusInfoc);
                // The returned dialog is stored in the static field; a null result skips attaching
                // the listeners.
                dialog = builder.showIsOutsideCancelable(false);

                if(dialog != null ){
                    /**
                     * remain dialog dismiss listener
                     */
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                           // Dismiss handling is left to the model.
                           dataModel.onDismiss(dialogInterface);
                        }
                    });

                    /**
                     * remain dialog on key listener
                     */
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                            if(dataModel != null) {
                            }
                            // Returning false leaves every key unconsumed, so default handling
                            // such as back still applies.
                            return false;
                        }
                    });
                }
            }
        }
    }
}
