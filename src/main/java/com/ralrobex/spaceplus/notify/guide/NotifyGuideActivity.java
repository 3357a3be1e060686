/*
 * Shows the notification-access guide and, when its single button is clicked, opens the system
 * notification-listener settings and closes itself.
 */
package com.ralrobex.spaceplus.notify.guide;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.util.ActivityUtils;

/**
 * Explains why the notification cleaner needs notification access and opens its system settings.
 */
public class NotifyGuideActivity extends BaseActivity implements View.OnClickListener {

    /** The page code of the starter, for analytics. */
    public static String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_guide);
        setTitle(R.string.notify_guide_title);
        findViewById(R.id.notify_guide_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startActivity(this, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        // Finishing right away means that backing out of the settings screen returns to the
        // starter, not to this guide.
        finish();
    }
}
