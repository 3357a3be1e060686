/*
 * Settings screen for the notification bar: an on/off switch, pickers for interval and threshold,
 * and a text showing a count from NotifyCountStats. onCreate binds click listeners, then
 * loadSettings builds both option lists from cloud-control arrays (or fixed fallbacks), sets the
 * switch and fills the labels. Every change is written to SettingsStore and reported to
 * DataReporter as a PageEvent; the switch also shows or cancels the bar through
 * NotificationController.
 */
package com.ralrobex.spaceplus.setting.notifysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.prefs.SettingsStore;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.main.notification.NotificationController;
import com.ralrobex.spaceplus.main.notification.config.NotifyCountStats;
import com.ralrobex.spaceplus.main.notification.config.NotifyIntervalConfig;
import com.ralrobex.spaceplus.main.notification.config.NotifyThresholdConfig;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.setting.notifysetting.model.NotifyOption;
import com.ralrobex.spaceplus.setting.view.OptionDialog;
import com.ralrobex.spaceplus.setting.view.OptionSelectListener;
import com.ralrobex.spaceplus.setting.view.SlideListener;
import com.ralrobex.spaceplus.setting.view.SlideSwitch;
import com.ralrobex.spaceplus.util.CloudControl;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.tcl.mig.commonframework.common.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class NotifySettingActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String tag = NotifySettingActivity.class
            .getSimpleName();

    @ViewInject(id = R.id.j2)
    SlideSwitch enableSwitch;
    @ViewInject(id = R.id.iw)
    RelativeLayout intervalRow;
    @ViewInject(id = R.id.iz)
    TextView thresholdText;
    @ViewInject(id = R.id.j0)
    RelativeLayout extraRow;
    @ViewInject(id = R.id.iy)
    RelativeLayout thresholdRow;

    @ViewInject(id = R.id.ix)
    TextView intervalText;

    @ViewInject(id = R.id.j3)
    TextView countText;

    /**
     * Filled in loadSettings from the cloud bean when present; a null array from the cloud falls
     * back to built-in values.
     */
    int[] intervalValues = null;

    int[] thresholdValues = null;

    List<NotifyOption> intervalOptions = new ArrayList<NotifyOption>();

    List<NotifyOption> thresholdOptions = new ArrayList<NotifyOption>();

    /**
     * Preselected position for the interval picker; it stays 2 when the stored value is not among
     * the options.
     */
    int intervalIndex = 2;

    int thresholdIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b5);

        getTitleBar().setBackVisible(true);
        getTitleBar().setTitleVisible(true);

        bindClickListeners();
        loadSettings();
        setPageTitle(R.string.z2);
    }

    private void loadSettings() {

        CloudControlNoticeBarBean noticeBarBean = CloudControl.getInstance().getNoticeBarBean();
        if (noticeBarBean != null && noticeBarBean.setting != null) {
            // Each array is replaced independently, so one can come from the cloud while the other
            // uses the fallback.
            intervalValues = noticeBarBean.setting.getIntervals();
            thresholdValues = noticeBarBean.setting.getThresholds();
        }

        if (intervalValues == null) {
            intervalValues = new int[] {
                    1, 3, 5, 7
            };
        }

        if (thresholdValues == null) {
            thresholdValues = new int[] {
                    50, 100, 300, 500
            };
        }

        NotifyOption intervalItem = null;

        // Runs over the whole array; the bound i <= c - 1 is the same as i < c.
        for (int i = 0, c = intervalValues.length; i <= c - 1; i++) {
            intervalItem = new NotifyOption();
            intervalItem.setIntervalValue(intervalValues[i]);
            intervalOptions.add(intervalItem);
        }

        NotifyOption thresholdItem = null;


        for (int i = 0, c = thresholdValues.length; i <= c - 1; i++) {
            thresholdItem = new NotifyOption();
            thresholdItem.setThresholdValue(thresholdValues[i]);
            thresholdOptions.add(thresholdItem);
        }

        // The local setting decides the switch unless a cloud setting exists and the local
        // override flag is off.
        boolean enable = SettingsStore.getInstance().isNotifyBarEnabled();

        boolean forceDisable = SettingsStore.getInstance().isCloudOverrideDisabled();

        if (noticeBarBean != null && noticeBarBean.setting != null && !forceDisable) {
            enable = noticeBarBean.setting.isNotifyEnabled();
        }

        enableSwitch.setState(enable);
        // Each switch change saves the flag, shows or cancels the bar and reports "1" for on or
        // "2" for off as the third PageEvent field.
        enableSwitch.setSlideListener(new SlideListener() {
            @Override
            public void onSwitchOn() {
                SettingsStore.getInstance().setNotifyBarEnabled(true);
                NotificationController.getInstance().show();
				PageEvent pageEvent = new PageEvent("5004", "5012", "1", "2");
				DataReporter.getInstance().report(pageEvent);
            }

            @Override
            public void onSwitchOff() {
                SettingsStore.getInstance().setNotifyBarEnabled(false);
                NotificationController.getInstance().cancel();
				PageEvent pageEvent = new PageEvent("5004", "5012", "2", "2");
                DataReporter.getInstance().report(pageEvent);
            }
        });

        int count = NotifyCountStats.getInstance().getValue();
        countText.setText(String
            .format(ResourceUtils.getString(R.string.xi), count));

        refreshLabels();
    }

    private void refreshLabels() {

        // Matching is by value: a hit stores the option's position and label; each miss first
        // writes the raw value in the same format, so an unmatched value stays shown.
        int interval = NotifyIntervalConfig.getInstance().getValue();
        if (intervalOptions != null) {
            for (NotifyOption option : intervalOptions) {
                if (option.value == interval) {
                    intervalIndex = intervalOptions.indexOf(option);
                    intervalText.setText(option.label);
                    break;
                }
                // Example: options 1, 3, 5, 7 with stored 4 leave the label formatted with 4 and
                // intervalIndex unchanged.
                intervalText.setText(String.format(ResourceUtils.getString(R.string.xd),
                                interval));
            }
        }

        int threshold = NotifyThresholdConfig.getInstance().getValue();
        if (thresholdOptions != null) {
            for (NotifyOption option : thresholdOptions) {
                if (option.value == threshold) {
                    thresholdIndex = thresholdOptions.indexOf(option);
                    thresholdText.setText(option.label);
                    // Uses return where the interval loop uses break; both end the search on a
                    // match.
                    return;
                }
                thresholdText.setText(String.format(ResourceUtils.getString(R.string.xk),
                                threshold));
            }
        }

    }

    private void bindClickListeners() {
        // All four views are registered, but onClick only has cases for the interval and threshold
        // rows.
        enableSwitch.setOnClickListener(this);
        intervalRow.setOnClickListener(this);
        thresholdRow.setOnClickListener(this);
        extraRow.setOnClickListener(this);
    }

    private void showIntervalPicker() {
        new OptionDialog(this).setTitleText(ResourceUtils.getString(R.string.xc))
                .setOptions(intervalOptions, intervalIndex, new OptionSelectListener() {
                    @Override
                    public void onOptionSelected(NotifyOption option, int position) {
                        SettingsStore.getInstance().setNotifyInterval(option.value);
                        intervalText.setText(option.label);
                        intervalIndex = position;
					// Positions are reported from 1, so choosing the first option sends "1".
					PageEvent pageEvent = new PageEvent("5004", "5010", String.valueOf(position + 1), "2");
					DataReporter.getInstance().report(pageEvent);
                    }
                }).show();
    }

    private void showThresholdPicker() {
        new OptionDialog(this).setTitleText(ResourceUtils.getString(R.string.xj))
                .setOptions(thresholdOptions, thresholdIndex, new OptionSelectListener() {
                    @Override
                    public void onOptionSelected(NotifyOption option, int position) {
                        SettingsStore.getInstance().setNotifyThreshold(option.value);
                        thresholdText.setText(option.label);
                        thresholdIndex = position;
					PageEvent pageEvent = new PageEvent("5004", "5011", String.valueOf(position + 1), "2");
					DataReporter.getInstance().report(pageEvent);
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iw:
                showIntervalPicker();
                break;
            case R.id.iy:
                showThresholdPicker();
                break;
        }
    }

}
