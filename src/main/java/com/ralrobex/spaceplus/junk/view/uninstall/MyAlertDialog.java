package com.ralrobex.spaceplus.junk.view.uninstall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A leftover dialog hosted by an activity.
 */
public class MyAlertDialog extends Dialog {

    MyAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends BuilderBase {
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public MyAlertDialog create() {
            MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContentView(buildView(dialog));
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        }
    }
}
