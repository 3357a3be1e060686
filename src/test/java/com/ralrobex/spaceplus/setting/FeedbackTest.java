/*
 * Drives FeedbackActivity from picking a category to submitting the form. The category and
 * question text are written, and the screen is destroyed and created again to check that the draft
 * comes back. The form is then sent to a server started by the test at the BaseRequest base URL.
 * The result is read from the toast that follows: the sent message on success, and R.string.ip
 * when a new screen submits.
 */
package com.ralrobex.spaceplus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;
import com.ralrobex.spaceplus.base.request.BaseRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Polls up to 100 times, sleeping 100 ms and running the main looper each time, because the
     * submit finishes off the main thread and posts its toast afterwards. On timeout it returns
     * whatever the latest toast says, so the equality check fails.
     */
    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void draftSurvivesAndSubmitReachesTheServer() throws Exception {
        FeedbackServer server = new FeedbackServer();
        String url = server.start();
        System.setProperty(BaseRequest.KEY_BASE_URL, url);

        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = controller.get();
        activity.findViewById(R.id.fb_category).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Running the looper lets the dialog's RecyclerView lay out its rows before child 1 is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.h5);
        list.getChildAt(1).performClick();
        assertEquals("Phone boost", ((TextView) activity.findViewById(R.id.fb_category)).getText().toString());
        ((EditText) activity.findViewById(R.id.fb_question)).setText("It is slow");
        // Destroys the screen, after which the new instance must show the same category and
        // question.
        controller.pause().stop().destroy();

        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("Phone boost", ((TextView) activity.findViewById(R.id.fb_category)).getText().toString());
        assertEquals("It is slow", ((EditText) activity.findViewById(R.id.fb_question)).getText().toString());
        activity.findViewById(R.id.fb_submit).performClick();
        assertEquals(activity.getString(R.string.notify_feedback_sent), awaitToast());
        // The multipart form carries the text as content, the category as fbItems, and a zip part
        // whose contents are not checked.
        Map<String, byte[]> form = server.received.poll(10, TimeUnit.SECONDS);
        assertEquals("It is slow", new String(form.get("content"), "UTF-8"));
        assertEquals("Phone boost", new String(form.get("fbItems"), "UTF-8"));
        assertNotNull(form.get("zip"));

        // Resets the toast record so that awaitToast waits for a new toast instead of returning
        // the earlier one.
        ShadowToast.reset();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.fb_submit).performClick();
        // A new screen that submits after the successful send shows the ip text instead of the
        // sent message.
        assertEquals(activity.getString(R.string.ip), awaitToast());
        server.stop();
        System.clearProperty(BaseRequest.KEY_BASE_URL);
        // After that submit the button is enabled again.
        assertTrue(activity.findViewById(R.id.fb_submit).isEnabled());
    }
}
