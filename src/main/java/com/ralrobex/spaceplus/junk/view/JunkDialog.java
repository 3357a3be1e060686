package com.ralrobex.spaceplus.junk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks to confirm ticking an item.
 */
public class JunkDialog extends AlertDialog {
    private IJunkDialogAction action;

    public interface IJunkDialogAction {
        void ok();

        void cancle();
    }

    public JunkDialog(Context context) {
        super(context);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) {
                    action.cancle();
                }
            }
        });
    }

    public void setSuggestStr(String text) {
        setMessage(text);
    }

    public void setOkStr(String text) {
        setButton(BUTTON_POSITIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (action != null) {
                    action.ok();
                }
            }
        });
    }

    public void setmDialogAction(IJunkDialogAction action) {
        this.action = action;
    }
}
