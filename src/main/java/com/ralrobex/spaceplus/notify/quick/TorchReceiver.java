/*
 * Receives the quick-switch bar's flashlight broadcast. Every broadcast, whatever its intent,
 * hands the toggle to the QuickNotifyController singleton.
 */
package com.ralrobex.spaceplus.notify.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The quick-switch bar's Flashlight button: turns the torch on or off.
 */
public class TorchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        QuickNotifyController.getInstance().toggleTorch(context);
    }
}
