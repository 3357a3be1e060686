package com.ralrobex.spaceplus.notify.quick;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.notification.NotificationCenter2;
import com.ralrobex.spaceplus.setting.notifybar.QuickNotifyItem;
import com.ralrobex.spaceplus.setting.notifybar.QuickNotifyManager;

/**
 * Posts the quick-switch bar: an ongoing notification showing the chosen switches of
 * QuickNotifyManager, or removes it when the bar is off or not offered on this device.
 */
public class QuickNotifyController {

    public static final int NOTIFICATION_ID = 1002;

    private static QuickNotifyController instance;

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
        if (manager.getQuickNotifyEnable() == 0 || !manager.isAndroidIdAllowed()) {
            nm.cancel(NOTIFICATION_ID);
            return;
        }
        RemoteViews bar = new RemoteViews(context.getPackageName(), R.layout.notify_quick_bar);
        for (QuickNotifyItem item : manager.getItems()) {
            if (item.checked) {
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notify_quick_item);
                view.setImageViewResource(R.id.notify_quick_icon, item.iconOn);
                view.setTextViewText(R.id.notify_quick_title, context.getString(item.titleRes));
                bar.addView(R.id.notify_quick_bar, view);
            }
        }
        Notification.Builder builder = NotificationCenter2.newBuilder(context);
        nm.notify(NOTIFICATION_ID, builder.setSmallIcon(R.drawable.notify_small_icon)
                .setContent(bar).setOngoing(true).build());
    }
}
