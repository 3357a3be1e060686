/*
 * Shows the about screen: a version line, the app icon, five tappable rows and an underlined terms
 * link, all handled by one onClick that reports analytics and then opens the matching target. Page
 * views, stay time and exits are reported through DataReporter as PageEvent and PageTimeEvent
 * objects. dispatchTouchEvent drops any touch-down that arrives within 500 ms of the last accepted
 * one, and this also paces the hidden counter. Ten accepted icon taps in a row post a notification
 * and start AppInfoLogTask, and a click on anything else zeroes the count. TAG is shared with
 * AppInfoLogTask for its log lines.
 */
package com.ralrobex.spaceplus.setting.about;

import android.content.pm.ApplicationInfo;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.AppConfig;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.main.notification.NotificationCenter2;
import com.ralrobex.spaceplus.main.notification.builder.NotificationBuilder;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.DeviceUtil;
import com.ralrobex.spaceplus.util.IntentHelper;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.analytics.AnalyticsLogger;
import com.tcl.mig.commonframework.util.TaskRunner;
import com.tcl.mig.commonframework.common.inject.ViewInject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = AboutActivity.class.getSimpleName();
	@ViewInject(id = R.id.dw)
	RelativeLayout googlePlusLayout;
	@ViewInject(id = R.id.dx)
	RelativeLayout translateLayout;
	@ViewInject(id = R.id.dy)
	RelativeLayout rateLayout;
	@ViewInject(id = R.id.dz)
	RelativeLayout facebookLayout;
	@ViewInject(id = R.id.e0)
	RelativeLayout emailLayout;
	@ViewInject(id = R.id.e1)
	TextView termsText;
	@ViewInject(id = R.id.e2)
	ImageView appIcon;
	@ViewInject(id = R.id.e3)
	TextView versionText;
	/**
	 * Icon taps since the last click elsewhere or since the last tenth tap; it is reset to zero in
	 * both cases.
	 */
	private int clickCount;
	/**
	 * Time of the last accepted touch-down in ms; it starts at 0, so the first touch is not
	 * treated as repeated.
	 */
	private long lastTouchTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a0);
		// The up arrow leads to onSupportNavigateUp, which reports the exit events.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		initViews();
		setPageTitle(R.string.yr);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Page-view event: an empty third argument and "1" last, unlike the click reports below,
		// which pass a per-entry code and "2".
		PageEvent event = new PageEvent("5019", "5008", "", "1");
		DataReporter.getInstance().report(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void reportPageTime() {
		super.reportPageTime();
		// The stay time is sent as its decimal string.
		PageTimeEvent event = new PageTimeEvent("5019", "5008", String.valueOf(getStayTime()));
		DataReporter.getInstance().report(event);
	}

	public void initViews() {
		String version = ResourceUtils.getString(R.string.a2_, DeviceUtil.getVersionName());
		versionText.setText(version);
		setupItem(googlePlusLayout, R.drawable.hk,
				R.string.bl);
		setupItem(translateLayout, R.drawable.hm,
				R.string.bm);
		// Only the rate row's visibility depends on config; setupItem below still wires it either
		// way, and a hidden row receives no taps.
		if (AppConfig.isRateEntryEnabled())
		rateLayout.setVisibility(View.VISIBLE);
		setupItem(rateLayout, R.drawable.hj,
				R.string.bk);
		setupItem(facebookLayout, R.drawable.hi,
				R.string.bj);
		setupItem(emailLayout, R.drawable.hh,
				R.string.bi);
		termsText.setOnClickListener(this);
		// setFlags replaces every paint flag, which clears anti-aliasing, so setAntiAlias must
		// come after it.
		termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		termsText.getPaint().setAntiAlias(true);
		appIcon.setOnClickListener(this);

		loadAppIcon();
	}

	private void loadAppIcon() {
		ApplicationInfo info = this.getApplicationInfo();
		Drawable icon = info.loadIcon(this.getPackageManager());
		// On null, the image set by the layout stays.
		if (icon != null) {
			appIcon.setImageDrawable(icon);
		}
	}

	/**
	 * Each row layout must hold an ImageView and a TextView under the shared child ids used below,
	 * or the cast or the null result fails. The click listener goes on the whole row, so onClick
	 * sees the row's own id.
	 */
	private void setupItem(RelativeLayout layout, int drawableId, int titleId) {
		ImageView iconView = (ImageView) layout.findViewById(R.id.w9);
		iconView.setImageDrawable(ResourceUtils.getDrawable(drawableId));
		TextView titleView = (TextView) layout.findViewById(R.id.wa);
		titleView.setText(ResourceUtils.getString(titleId));
		layout.findViewById(R.id.wb);
		layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click on anything other than the icon resets the count, so the ten taps must be
		// consecutive. Touch-downs within 500 ms of the last accepted one are dropped, so each tap
		// must come more than 500 ms after the previous one to count.
		if (v.getId() == R.id.e2) {
			clickCount++;
			// ten taps on the app icon post a notification and log the build info
			if (clickCount == 10) {
				NotificationCenter2.getInstance().showNotification(new NotificationBuilder().build());
				TaskRunner.runAsync(new AppInfoLogTask());
				// Resetting the count lets another ten taps trigger it again.
				clickCount = 0;
			}
		} else {
			clickCount = 0;
		}

		// The icon id has no case here, so an icon tap only feeds the counter.
		switch (v.getId()) {
			case R.id.e0:
				sendEmail();
				break;
			case R.id.dz:
				openFacebook();
				break;
			case R.id.dw:
				openGooglePlus();
				break;
			case R.id.dx:
				openTranslate();
				break;
			case R.id.dy:
				openRate();
				break;
			case R.id.e1:
				openTermsOfService();
				break;
		}
	}

	/**
	 * Each open method follows the same order: an AnalyticsLogger event, an app tracker event, a
	 * DataReporter PageEvent with its own third code, and then the navigation.
	 */
	private void openTermsOfService() {
		AnalyticsLogger.logEvent(AnalyticsLogger.buildEvent("Privacy_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent("主页面的我分页面-关于-Terms of Services…"));
		PageEvent event = new PageEvent("5019", "5008", "4", "2");
		DataReporter.getInstance().report(event);
		ActivityLauncher.start(this, AgreementActivity.class);
	}

	private void openFacebook() {
		AnalyticsLogger.logEvent(AnalyticsLogger.buildEvent("Facebook_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent("主页面的我分页面-关于-去Facebook为我们点赞"));
		PageEvent event = new PageEvent("5019", "5008", "7", "2");
		DataReporter.getInstance().report(event);
		IntentHelper.openFacebookPage(this);
	}

	private void openGooglePlus() {
		AnalyticsLogger.logEvent(AnalyticsLogger.buildEvent("Google+_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent("主页面的我分页面-关于-加入我们的Google+社区"));
		PageEvent event = new PageEvent("5019", "5008", "1", "2");
		DataReporter.getInstance().report(event);
		IntentHelper.openGooglePlusCommunity(this);
	}

	private void openTranslate() {
		AnalyticsLogger.logEvent(AnalyticsLogger.buildEvent("Translate_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent("主页面的我分页面-关于-加入我们的翻译社区"));
		PageEvent event = new PageEvent("5019", "5008", "2", "2");
		DataReporter.getInstance().report(event);
		IntentHelper.openUrl(this, "https://crowdin.com/project/sample-project");
	}

	private void openRate() {
		AnalyticsLogger.logEvent(AnalyticsLogger.buildEvent("Rate_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent("主页面的我分页面-关于-去GooglePlay评价我们"));
		PageEvent event = new PageEvent("5019", "5008", "6", "2");
		DataReporter.getInstance().report(event);
		IntentHelper.openPlayStoreRating(this);
	}

	private void sendEmail() {
		AnalyticsLogger.logEvent(AnalyticsLogger.buildEvent("Email_About"));
		SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent("主页面的我分页面-关于-联系我们"));
		PageEvent event = new PageEvent("5019", "5008", "3", "2");
		DataReporter.getInstance().report(event);
		IntentHelper.sendEmail(this, "feedback@support.example");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only touch-downs are filtered. Returning true consumes the down, so no view sees the
		// start of that tap and no click fires.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			if (isRepeatedTouch()) {
				return true;
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断是否重复点击
	 *
	 * @return true是重复点击；反之为false
	 */
	private boolean isRepeatedTouch() {
		boolean isRepeated = false;
		long currentTime = System.currentTimeMillis();

		long elapsed = currentTime - lastTouchTime;

		// Example: after a down accepted at 1000 ms, a down at 1300 (elapsed 300) is dropped and
		// lastTouchTime stays 1000, so a down at 1600 (elapsed 600) is accepted. A negative
		// elapsed, after the clock moves back, counts as a new touch and resets the mark.
		if (elapsed >= 0 && elapsed <= 500) {
			isRepeated = true;
		} else {
			lastTouchTime = currentTime;
		}

		return isRepeated;
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation and back both report the same two events: an exit click, then a page view
		// with the first two codes swapped. Here they are sent before super; in onBackPressed they
		// are sent after it.
		PageEvent event = new PageEvent("5019", "5008", "5", "2");
		DataReporter.getInstance().report(event);
		PageEvent viewEvent = new PageEvent("5008", "5019", "", "1");
		DataReporter.getInstance().report(viewEvent);
		return super.onSupportNavigateUp();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PageEvent event = new PageEvent("5019", "5008", "5", "2");
		DataReporter.getInstance().report(event);
		PageEvent viewEvent = new PageEvent("5008", "5019", "", "1");
		DataReporter.getInstance().report(viewEvent);
	}
}
