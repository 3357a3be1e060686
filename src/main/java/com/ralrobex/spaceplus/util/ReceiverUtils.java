/*
 * Unregisters broadcast receivers without throwing. It does nothing for a null context or
 * receiver.
 */
package com.ralrobex.spaceplus.util;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Unregisters a receiver, ignoring one that is not registered.
 */
public class ReceiverUtils {

    public static void unregister(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            // Android throws IllegalArgumentException for a receiver that isn't registered.
            // Catching it makes a repeat call harmless.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        unregister(context, receiver);
    }
}
