package com.ralrobex.spaceplus.boost;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The cooler's main-thread handler: message 1 stops the fans and fades the temperature out.
 */
class CpuCheckHandler extends Handler {
    private final CPUCheckActivity activity;

    CpuCheckHandler(CPUCheckActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CPUCheckActivity.MSG_FANS_STOP) {
            activity.stopFans();
            activity.fadeOutTexts();
        }
    }
}
