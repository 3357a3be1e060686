package com.ralrobex.spaceplus.junk.view.uninstall;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A leftover dialog shown as an overlay window from the application context.
 */
public class MyFloatAlertDialog implements DialogInterface {
    public View mView;
    private final WindowManager windowManager;
    private boolean showing;
    private boolean cancelOnTouchOutside;
    private OnDismissListener dismissListener;

    MyFloatAlertDialog(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static class Builder extends BuilderBase {

        public Builder(Context context) {
            super(context);
        }

        public MyFloatAlertDialog create() {
            MyFloatAlertDialog dialog = new MyFloatAlertDialog(context);
            dialog.mView = buildView(dialog);
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public MyFloatAlertDialog showIsOutsideCancelable(boolean cancelable) {
            MyFloatAlertDialog dialog = create();
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show(dialog.mView, null);
            return dialog;
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnKeyListener(final OnKeyListener listener) {
        mView.setFocusableInTouchMode(true);
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (listener.onKey(MyFloatAlertDialog.this, keyCode, event)) {
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /** Adds the view as an overlay window. */
    public void show(View view, IBinder token) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                cancelOnTouchOutside ? WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH : 0,
                PixelFormat.TRANSLUCENT);
        params.token = token;
        windowManager.addView(view, params);
        showing = true;
    }

    public boolean isShow() {
        return showing;
    }

    /** Takes the window away; with notify the dismiss listener is told. */
    public void remove(boolean notify) {
        if (showing) {
            showing = false;
            windowManager.removeView(mView);
            if (notify && dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        }
    }

    @Override
    public void cancel() {
        dismiss();
    }

    @Override
    public void dismiss() {
        remove(true);
    }
}
