package com.ralrobex.spaceplus.boost;

import android.os.Handler;
import android.os.Looper;

/**
 * The boost page's main-thread handler.
 */
class BoostHandler extends Handler {

    BoostHandler(BoostActivity activity) {
        super(Looper.getMainLooper());
    }
}
