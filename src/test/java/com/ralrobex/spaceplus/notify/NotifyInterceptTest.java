/*
 * Exercises notification interception from posting to display. Access is given or taken away by
 * writing the enabled_notification_listeners secure setting. Notifications are passed straight to
 * NotifyListenerService.onNotificationPosted and collect in the NotifyDataManager singleton.
 * NotifyInterceptActivity lists them, and the test checks tap, swipe, clean-all, the menu, and the
 * empty and no-permission states. After each step that removes rows, the main looper is advanced,
 * because the removal finishes in main-thread work that is scheduled later.
 */
package com.ralrobex.spaceplus.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.notify.data.NotifyDataManager;
import com.ralrobex.spaceplus.notify.guide.NotifyGuideActivity;
import com.ralrobex.spaceplus.notify.intercept.NotifyInterceptActivity;
import com.ralrobex.spaceplus.notify.service.NotifyListenerService;
import com.ralrobex.spaceplus.notify.setting.SettingActivity;
import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotifyInterceptTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void setAccess(boolean granted) {
        // The value is a flattened package/class component; an empty string revokes access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                granted ? app.getPackageName() + "/" + NotifyListenerService.class.getName() : "");
    }

    private void post(NotifyListenerService service, int id, String title, Intent target) {
        // Uses the notification id as the PendingIntent request code, so each notification gets
        // its own content intent; the intent is left out when target is null.
        Notification n = new Notification.Builder(app, "c").setContentTitle(title).setContentText("text " + id)
                .setContentIntent(target == null ? null
                        : PendingIntent.getActivity(app, id, target, PendingIntent.FLAG_IMMUTABLE)).build();
        // Posted as coming from com.other.app, with this process's uid and user and the current
        // time.
        service.onNotificationPosted(new StatusBarNotification("com.other.app", "com.other.app", id, null,
                Process.myUid(), 0, 0, n, Process.myUserHandle(), System.currentTimeMillis()));
    }

    private static void swipeLeft(ListView list, int row) {
        // Needs a laid-out list: the row must exist as a child and the list must have a width.
        View child = list.getChildAt(row);
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float w = list.getWidth();
        // Drags from 5 px inside the right edge to 5 px from the left, across the row's vertical
        // middle, in steps 10 ms apart.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, y, 0));
    }

    private static void idle() {
        // Advances the main looper by 2 s of simulated time so that delayed work such as row
        // animations completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void interceptedNotificationsAreListedOpenedSwipedAndCleaned() {
        setAccess(true);
        NotifyListenerService service = Robolectric.setupService(NotifyListenerService.class);
        Intent target = new Intent(Intent.ACTION_VIEW).setClassName("com.other.app", "com.other.app.Main");
        for (int i = 1; i <= 4; i++) {
            // Only notification 4 carries a content intent.
            post(service, i, "title " + i, i == 4 ? target : null);
        }
        assertEquals(4, NotifyDataManager.getInstance().getInterceptedList().size());

        NotifyInterceptActivity activity = Robolectric.buildActivity(NotifyInterceptActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.h9);
        // The list shows one row more than the four held notifications; the same offset holds
        // later, with 3 held and 4 rows.
        assertEquals(5, list.getAdapter().getCount());
        // A tap removes the newest row and sends its content intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        // The content intent is sent through the application, so its start is recorded on the
        // application's shadow rather than the activity's.
        assertEquals("com.other.app.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, NotifyDataManager.getInstance().getInterceptedList().size());
        // A swipe removes one.
        swipeLeft(list, 0);
        idle();
        assertEquals(2, NotifyDataManager.getInstance().getInterceptedList().size());
        // A notification posted while the list is shown appears at once.
        post(service, 5, "title 5", null);
        // 3 held plus the extra row gives 4, with no idling, so the list picks up the new post at
        // once.
        assertEquals(4, list.getAdapter().getCount());

        // h_ clears everything; afterwards the store is empty, hc is shown and the list container
        // h7 is hidden.
        activity.findViewById(R.id.h_).performClick();
        idle();
        assertTrue(NotifyDataManager.getInstance().getInterceptedList().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hc).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.h7).getVisibility());
    }

    @Test
    public void emptyAndNoPermissionStatesAndMenu() {
        setAccess(true);
        NotifyInterceptActivity activity = Robolectric.buildActivity(NotifyInterceptActivity.class).setup().get();
        // The empty stub is inflated (its id is gone), the no-permission one is not.
        assertEquals(View.GONE, activity.findViewById(R.id.h7).getVisibility());
        assertTrue(activity.findViewById(R.id.ha) == null && activity.findViewById(R.id.yj) == null);
        // a31 opens the notification settings; a32 opens feedback with the FEEDBACK_NOTIFY_ACTION
        // action.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.a31));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.a32));
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("FEEDBACK_NOTIFY_ACTION", feedback.getAction());

        // With access revoked, a new instance inflates the no-permission view, whose yj button
        // leads to the guide screen.
        setAccess(false);
        activity = Robolectric.buildActivity(NotifyInterceptActivity.class).setup().get();
        activity.findViewById(R.id.yj).performClick();
        assertEquals(NotifyGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
