/*
 * Shows the accessibility-settings hint as a long toast held by a singleton, so a later call can
 * cancel it. show also records through BoostReporter that the guide was shown.
 */
package com.ralrobex.spaceplus.boost.view;

import android.widget.Toast;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.accessibility.BoostReporter;

/**
 * The hint shown over the system's accessibility settings: which switch turns the service on.
 */
public class BoostGuideDialog {
    private static final BoostGuideDialog INSTANCE = new BoostGuideDialog();
    private Toast toast;

    public static BoostGuideDialog getInstance() {
        return INSTANCE;
    }

    public void show() {
        // Cancels any toast still showing, so only one hint is on screen at a time.
        dismiss();
        toast = Toast.makeText(SpaceApplication.getContext(), R.string.boost_guide, Toast.LENGTH_LONG);
        toast.show();
        BoostReporter.setGuideShown();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Another name for dismiss.
     */
    public void close() {
        dismiss();
    }
}
