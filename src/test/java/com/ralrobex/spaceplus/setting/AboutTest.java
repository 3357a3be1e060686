/*
 * Tests AboutActivity: the version label, the link rows, the terms row that opens
 * AgreementActivity, and the agreement page that it loads. It also covers ten taps on e2, which
 * post the resident notification and send a request to an update server started by the test.
 * Another test checks that the rate row follows the rate switch in AppConfig.
 */
package com.ralrobex.spaceplus.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.main.notification.NotificationCenter2;
import com.ralrobex.spaceplus.setting.about.AboutActivity;
import com.ralrobex.spaceplus.setting.about.AgreementActivity;
import com.ralrobex.spaceplus.setting.update.api.UpdateServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rowsOpenTheirTargetsAndTenTapsRunTheInfoTask() throws Exception {
        UpdateServer server = new UpdateServer();
        String url = server.start();
        // The server URL must be in the system property before the activity is built.
        System.setProperty(UpdateServiceProvider.KEY_SERVER_URLS, url);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.e3)).getText().toString().startsWith("Version "));

        int[] rows = {R.id.dw, R.id.dx, R.id.dz, R.id.e0};
        // These rows are only checked to start some activity; their targets are not checked.
        for (int row : rows) {
            activity.findViewById(row).performClick();
            assertNotNull(shadowOf(activity).getNextStartedActivity());
        }
        activity.findViewById(R.id.e1).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), terms.getComponent().getClassName());

        for (int i = 0; i < 10; i++) {
            activity.findViewById(R.id.e2).performClick();
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ten taps are expected to post the notification that NotificationCenter2 uses and to
        // query the update server.
        assertNotNull(shadowOf(nm).getNotification(NotificationCenter2.NOTIFICATION_ID));
        // Waits up to 10 s; null on timeout fails the assertNotNull below.
        Map<String, String> asked = server.asked.poll(10, TimeUnit.SECONDS);
        server.stop();
        // Cleared before asked is checked, so a failing check does not leave the property set.
        System.clearProperty(UpdateServiceProvider.KEY_SERVER_URLS);
        assertNotNull(asked);

        // The agreement screen is built from the intent the terms row sent, so that intent alone
        // decides which page it loads.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, terms).setup().get();
        WebView web = (WebView) agreement.findViewById(R.id.wf);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/policyen.html"));
    }

    @Test
    public void rateRowFollowsTheRateSwitch() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected value comes from the same switch, so the test holds whether the rate entry
        // is on or off.
        assertEquals(com.ralrobex.spaceplus.base.utils.AppConfig.isRateEntryEnabled() ? View.VISIBLE : View.GONE,
                activity.findViewById(R.id.dy).getVisibility());
    }
}
