/*
 * Shows one slide switch bound to NotifyDataManager's disabled flag. The switch starts in the
 * opposite state of that flag, and each slide writes the flag straight back. The listener service
 * checks the same flag on every posted notification, so the change takes effect at once.
 */
package com.ralrobex.spaceplus.notify.setting;

import android.os.Bundle;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.notify.data.NotifyDataManager;
import com.ralrobex.spaceplus.setting.view.SlideListener;
import com.ralrobex.spaceplus.setting.view.SlideSwitch;

/**
 * The notification cleaner's settings: the switch that turns interception on and off.
 */
public class SettingActivity extends BaseActivity {

    /** The page code of the starter, for analytics. */
    public static String fromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_setting);
        setTitle(R.string.notify_setting_title);
        SlideSwitch interceptSwitch = (SlideSwitch) findViewById(R.id.notify_setting_switch);
        // On means interception runs, hence the negation: a disabled flag of true shows the switch
        // off.
        interceptSwitch.setState(!NotifyDataManager.getInstance().isSwitchDisabled());
        interceptSwitch.setSlideListener(new SlideListener() {
            @Override
            public void onSwitchOn() {
                NotifyDataManager.getInstance().setSwitchDisabled(false);
            }

            @Override
            public void onSwitchOff() {
                NotifyDataManager.getInstance().setSwitchDisabled(true);
            }
        });
    }
}
