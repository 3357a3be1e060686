package com.ralrobex.spaceplus.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told when the accessibility service has been switched on: brings the boost page back, which
 * then resumes the boost it was waiting with.
 */
class AccessReceiver extends BroadcastReceiver {
    private final BoostActivity activity;

    AccessReceiver(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.pendingRecover = true;
        activity.restartSelf(activity);
    }
}
