/*
 * A Runnable that writes the app's package, name, channel flags, version and server addresses to
 * the log under AboutActivity's tag. It then makes one update-check request and one report
 * request. AboutActivity starts it through TaskRunner.runAsync after the tenth icon tap. Both
 * requests use the channel id, short name and version code read before them.
 */
package com.ralrobex.spaceplus.setting.about;

import android.util.Log;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.AppConfig;
import com.ralrobex.spaceplus.base.utils.analytics.mgmt.ReportManager;
import com.ralrobex.spaceplus.setting.update.api.UpdateServiceProvider;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SystemInfoUtil;
import com.tcl.mig.commonframework.util.ChannelConfig;

import org.json.JSONObject;

import java.util.Arrays;

final class AppInfoLogTask implements Runnable {

	@Override
	public void run() {

		// Each value gets its own info-level line, so the log shows them in this order.
		Log.i(AboutActivity.TAG, "-->:: 包名：" + SpaceApplication.getInstance().getPackageName());
		Log.i(AboutActivity.TAG, "-->:: 应用名：" + ResourceUtils.getString(R.string.a06));
		Log.i(AboutActivity.TAG, "-->:: 测试版本：" + ChannelConfig.isTestVersion());
		Log.i(AboutActivity.TAG, "-->:: 渠道名字：" + ChannelConfig.getChannelName());
		Log.i(AboutActivity.TAG, "-->:: 渠道Id：" + ChannelConfig.getChannelId());
		Log.i(AboutActivity.TAG, "-->:: 国内版本：" + ChannelConfig.isDomesticVersion());
		Log.i(AboutActivity.TAG, "-->:: 海外非GP市场版本：" + ChannelConfig.isOverseasNonGpVersion());
		Log.i(AboutActivity.TAG, "-->:: 示例厂商推广版本：" + ChannelConfig.isPartnerPromotionVersion());
		Log.i(AboutActivity.TAG, "-->:: GP版本：" + ChannelConfig.isGpVersion());
		Log.i(AboutActivity.TAG, "-->:: 预装版本：" + ChannelConfig.isPreinstalledVersion());
		Log.i(AboutActivity.TAG, "-->:: VersionName：" + ChannelConfig.getVersionName());
		Log.i(AboutActivity.TAG, "-->:: VersionCode：" + ChannelConfig.getVersionCode());
		// A single provider instance supplies the logged addresses and the update request.
		UpdateServiceProvider provider = UpdateServiceProvider.getInstance();
		// With no server set, getServerUrls() is empty and the update check below fails in its try.
		Log.i(AboutActivity.TAG, "-->:: 服务器基地址：" + Arrays.toString(provider.getServerUrls()));
		Log.i(AboutActivity.TAG, "-->:: 数据上报基地址：" + provider.getReportUrl());
		Log.i(AboutActivity.TAG, "-->:: 反馈服务器基地址：" + provider.getFeedbackUrl());

		// These are read once and passed to the update check; versionCode is sent as its decimal
		// string.
		final String channelId = ChannelConfig.getChannelId();
		final String shortName = SystemInfoUtil.getShortName(SpaceApplication.getContext());
		final int versionCode = ChannelConfig.getVersionCode();
		// Each request has its own try, so a failed update check does not skip the report; failures
		// are only printed.
		try {
			Log.i(AboutActivity.TAG, "-->:: 尝试请求网络更新接口");
			provider.checkUpdate(channelId, String.valueOf(versionCode), shortName).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Log.i(AboutActivity.TAG, "-->:: 尝试请求数据上报接口");
			// The report body is a JSON object with the single key appkey, passed as a string.
			JSONObject obj = new JSONObject();
			obj.put("appkey", AppConfig.getAppKey());
			ReportManager.getInstance().report(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
