/*
 * Builds the quick-switch bar as RemoteViews: one cell per checked QuickNotifyItem in
 * QuickNotifyManager's order, each with an on or off icon from isOn and a tap action from
 * actionOf, posted as an ongoing notification with id 1002 through NotificationCenter2's manager.
 * The bar is a snapshot, so refresh must run again whenever a switch state or the chosen items
 * change; toggleTorch does this itself. The torch state is tracked in memory, since only what the
 * app set can be known.
 */
package com.ralrobex.spaceplus.notify.quick;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.QuickBoostActivity;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.main.notification.NotificationCenter2;
import com.ralrobex.spaceplus.setting.notifybar.QuickNotifyItem;
import com.ralrobex.spaceplus.setting.notifybar.QuickNotifyManager;
import com.tcl.framework.log.NLog;

/**
 * Posts the quick-switch bar: an ongoing notification showing the chosen switches of
 * QuickNotifyManager, or removes it when the bar is off or not offered on this device. Each
 * switch shows its off icon when the app can read that it is off, and acts when tapped: Boost and
 * Clean open their screens, Flashlight turns the torch on and off, the others open their system
 * settings page.
 */
public class QuickNotifyController {

    /**
     * Distinct from 1001 and 1003 so the bar sits beside the resident notification and the junk
     * reminder.
     */
    public static final int NOTIFICATION_ID = 1002;

    private static QuickNotifyController instance;

    /** The torch as this app last set it. */
    private boolean torchOn;

    public static synchronized QuickNotifyController getInstance() {
        if (instance == null) {
            instance = new QuickNotifyController();
        }
        return instance;
    }

    public void refresh() {
        Context context = SpaceApplication.getAppContext();
        NotificationManager nm = NotificationCenter2.getInstance().getManager();
        QuickNotifyManager manager = QuickNotifyManager.getInstance();
        // A value of 0 means the bar is turned off; either condition removes any bar already
        // posted.
        if (manager.getQuickNotifyEnable() == 0 || !manager.isAndroidIdAllowed()) {
            nm.cancel(NOTIFICATION_ID);
            return;
        }
        RemoteViews bar = new RemoteViews(context.getPackageName(), R.layout.notify_quick_bar);
        for (QuickNotifyItem item : manager.getItems()) {
            if (item.checked) {
                // Each checked item gets its own inflated cell, added in list order; unchecked
                // items are left out entirely.
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notify_quick_item);
                view.setImageViewResource(R.id.notify_quick_icon, isOn(context, item.id) ? item.iconOn : item.iconOff);
                view.setTextViewText(R.id.notify_quick_title, context.getString(item.titleRes));
                // Each cell gets its own PendingIntent, kept distinct by using the item id as
                // request code.
                view.setOnClickPendingIntent(R.id.notify_quick_item, actionOf(context, item.id));
                bar.addView(R.id.notify_quick_bar, view);
            }
        }
        Notification.Builder builder = NotificationCenter2.newBuilder(context);
        // Ongoing so it stays until refresh cancels it; posting the same id again replaces the
        // previous bar.
        nm.notify(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.notify_small_icon)
                .setContent(bar).setOngoing(true).build());
    }

    /** Turns the torch of the first camera with a flash on or off, and shows its new state. */
    public void toggleTorch(Context context) {
        CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Only the first camera reporting a flash is switched; with none, nothing changes and
            // torchOn stays as it was.
            for (String id : cm.getCameraIdList()) {
                CameraCharacteristics camera = cm.getCameraCharacteristics(id);
                if (Boolean.TRUE.equals(camera.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    // torchOn flips only after setTorchMode returns, so a thrown
                    // CameraAccessException leaves it unchanged.
                    cm.setTorchMode(id, !torchOn);
                    torchOn = !torchOn;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            NLog.printStackTrace(e);
        }
        // Refreshes even after a failure, so the icon always matches torchOn.
        refresh();
    }

    /** False only for a switch that is off, where the app can read its state. */
    private boolean isOn(Context context, int id) {
        ContentResolver resolver = context.getContentResolver();
        switch (id) {
            case 102:
                // The torch state is known only as this app last set it.
                return torchOn;
            case 101:
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                return wifi != null && wifi.isWifiEnabled();
            case 106:
                BluetoothAdapter bluetooth = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                        .getAdapter();
                return bluetooth != null && bluetooth.isEnabled();
            case 116:
                return Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
            case 117:
                return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
            case 118:
                NfcAdapter nfc = NfcAdapter.getDefaultAdapter(context);
                return nfc != null && nfc.isEnabled();
            case 120:
                // The battery-saver switch counts as on while power-save mode is active.
                return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
            default:
                // Switches with no readable state, such as 108, 112, 119 and 121, always show
                // their on icon.
                return true;
        }
    }

    /** What a tap on the switch does. */
    private PendingIntent actionOf(Context context, int id) {
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        if (id == 102) {
            // The torch switch is a broadcast to TorchReceiver instead of a screen; its id as
            // request code keeps this PendingIntent apart from the others.
            return PendingIntent.getBroadcast(context, id, new Intent(context, TorchReceiver.class), flags);
        }
        Intent intent;
        switch (id) {
            case 112:
                intent = new Intent(context, QuickBoostActivity.class);
                break;
            case 121:
                intent = JunkActivity.entryIntent(context);
                break;
            case 101:
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            case 106:
                intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                break;
            case 108:
                intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                break;
            case 116:
                intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                break;
            case 118:
                intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                break;
            case 120:
                intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                break;
            default:
                // Brightness (119) and auto-rotate (117) are on the display page.
                intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                break;
        }
        // Needed because the screen starts from the notification, outside any activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // UPDATE_CURRENT refreshes an existing PendingIntent with the same request code; 117 and
        // 119 share the display intent but stay separate through their request codes.
        return PendingIntent.getActivity(context, id, intent, flags);
    }
}
