/*
 * Keeps the user's choice of quick-switch icons as a comma-separated id string in the private
 * "space_quick_notify" preferences, with an "enabled" flag beside it. getItems parses that string
 * into a shared id list and builds a fixed-order item list, adding some items only when the device
 * supports them. setItemChecked edits the same id list, writes it back and asks
 * QuickNotifyController to repost the bar. Since the id list is only filled by buildItems,
 * getItems must run before setItemChecked.
 */
package com.ralrobex.spaceplus.setting.notifybar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.provider.Settings.Secure;
import android.text.TextUtils;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.main.festival.FestivalLock;
import com.ralrobex.spaceplus.notify.quick.QuickNotifyController;
import com.ralrobex.spaceplus.util.DeviceFeatures;
import com.ralrobex.spaceplus.util.PrefsEditorUtil;
import com.tcl.framework.log.NLog;
import com.tcl.mig.commonframework.config.DebugConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class QuickNotifyManager {

	/**
	 * Opened lazily by getPrefs; every read and write here goes through that method.
	 */
	private SharedPreferences prefs;

	private volatile static QuickNotifyManager instance;

	private List<QuickNotifyItem> items = new ArrayList<QuickNotifyItem>();

	/**
	 * Shared by reference with every QuickNotifyItem built in buildItems, and edited in place by
	 * setItemChecked; its order is the stored order plus any ids appended later.
	 */
	private LinkedList<String> enabledIds = new LinkedList<String>();

	/**
	 * Reused by defaultCheckValue and setItemChecked, so each use starts with setLength(0).
	 */
	private StringBuilder idBuilder = new StringBuilder();

	/**
	 * 允许的android_id尾数，只会应用在非测试机。
	 */
	private String[] allowedIdSuffixes = new String[] {"2"};

	public static QuickNotifyManager getInstance() {
		if (instance == null) {
			synchronized (FestivalLock.class) {
				if (instance == null) {
					instance = new QuickNotifyManager();
				}
			}
		}
		return instance;
	}

	public SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = SpaceApplication.getAppContext().getSharedPreferences("space_quick_notify",
					Context.MODE_PRIVATE);
		}
		return prefs;
	}

	/**
	 * Returns -1 when the flag has never been written.
	 */
	public int getQuickNotifyEnable() {
		return getPrefs().getInt("quicknotify_enable", -1);
	}

	public void setQuickNotifyEnable(int enable) {
		Editor editor = getPrefs().edit();
		editor.putInt("quicknotify_enable", enable);
		PrefsEditorUtil.apply(editor);
	}

	public String getQuickNotifyCheck() {
		return getPrefs().getString("quicknotify_check", defaultCheckValue());
	}

	public void setQuickNotifyCheck(String check) {
		Editor editor = getPrefs().edit();
		editor.putString("quicknotify_check", check);
		PrefsEditorUtil.apply(editor);
	}

	public List<QuickNotifyItem> getItems() {
		// Builds only once per instance; later calls return the cached list even if the preference
		// changes elsewhere.
		if (items.size() == 0) {
			buildItems();
			// 更正最小限制
			int checkedCount = 0;
			// Only items actually present count, so a stored id for a feature the device lacks
			// adds nothing.
			for (QuickNotifyItem item : items) {
				checkedCount = (item.checked ? checkedCount + 1 : checkedCount);
			}
			// Example: a stored "112,101" gives 2 checked items, so the default set is written,
			// the items are rebuilt from it and the bar is reposted.
			if (checkedCount < 5) {
				setQuickNotifyCheck(defaultCheckValue());
				buildItems();
				QuickNotifyController.getInstance().refresh();
			}
		}
		return items;
	}

	/**
	 * 生成推荐配置
	 */
	private String defaultCheckValue() {
		idBuilder.setLength(0);
		idBuilder
		.append(112).append(",")
		.append(101).append(",")
		.append(102).append(",")
		.append(106).append(",");
		// Keeps the default at five ids on every device, which meets the minimum of 5 in getItems.
		if (DeviceFeatures.supportsDataSwitch()) {
			idBuilder.append(108);
		} else {
			idBuilder.append(121);
		}
		return idBuilder.toString();
	}

	private void buildItems() {
		items.clear();

		String check = getQuickNotifyCheck();

		enabledIds.clear();
		// The empty check string yields one empty id, which matches no item.
		for (String id : check.split(",")) {
			enabledIds.add(id);
		}

		items.add(new QuickNotifyItem(112, R.string.v5, enabledIds,
				R.drawable.nt, R.drawable.ns));
		items.add(new QuickNotifyItem(101, R.string.v2, enabledIds,
				R.drawable.n6, R.drawable.n5));
		items.add(new QuickNotifyItem(102, R.string.v8, enabledIds,
				R.drawable.nh, R.drawable.ng));
		items.add(new QuickNotifyItem(106, R.string.vo, enabledIds,
				R.drawable.o7, R.drawable.o6));
		if (DeviceFeatures.supportsDataSwitch()) {
			items.add(new QuickNotifyItem(108, R.string.v4,
					enabledIds, R.drawable.nb, R.drawable.na));
		}
		items.add(new QuickNotifyItem(121, R.string.ex, enabledIds,
				R.drawable.n8, R.drawable.n7));
		items.add(new QuickNotifyItem(119, R.string.v0, enabledIds,
				R.drawable.n4, R.drawable.n3));
		if (DeviceFeatures.supportsPowerSaving()) {
			items.add(new QuickNotifyItem(120, R.string.va,
					enabledIds, R.drawable.nk, R.drawable.nj));
		}
		items.add(new QuickNotifyItem(117, R.string.v6, enabledIds,
				R.drawable.nf, R.drawable.ne));
		if (DeviceFeatures.supportsNfc()) {
			items.add(new QuickNotifyItem(118, R.string.v3, enabledIds,
					R.drawable.n_, R.drawable.n9));
		}
		if (DeviceFeatures.supportsFlightMode()) {
			items.add(new QuickNotifyItem(116, R.string.uz,
					enabledIds, R.drawable.n2, R.drawable.n1));
		}
	}

	public void setItemChecked(boolean checked, int itemId) {
		// 设置当前项并得到checkValue
		if (checked) {
			// Duplicate checks and unchecks return early, so the preference is written and the bar
			// reposted only on a real change.
			if (enabledIds.contains(String.valueOf(itemId))) {
				// 已经选择过则不再选择
				return;
			}
			enabledIds.add(String.valueOf(itemId));
		} else {
			if (!enabledIds.contains(String.valueOf(itemId))) {
				// 已经取消过则不再取消
				return;
			}
			enabledIds.remove(String.valueOf(itemId));
		}

		// Example: ids [112, 101] plus 106 give "112,101,106,", and the trailing comma is cut
		// before saving.
		idBuilder.setLength(0);
		for (String id : enabledIds) {
			idBuilder.append(id).append(",");
		}

		String check = idBuilder.toString();

		// When the last id is removed the builder stays empty, so neither the preference nor the
		// bar is touched.
		if (!TextUtils.isEmpty(check)) {
			setQuickNotifyCheck(idBuilder.substring(0, check.length() - 1));
			QuickNotifyController.getInstance().refresh();
		}

	}

	/**
	 * 是否允许展示快捷开关
	 */
	public boolean isAndroidIdAllowed() {
		if (DebugConfig.isTestDevice()) {
			return true;
		}
		boolean result = false;
		try {
			String androidId = Secure.getString(SpaceApplication.getAppContext().getContentResolver(),
					Secure.ANDROID_ID);
			if (!TextUtils.isEmpty(androidId)) {
				// Only the final character of ANDROID_ID is compared; a missing id or any
				// exception leaves the result false.
				String suffix = androidId.substring(androidId.length() - 1, androidId.length());
				result = Arrays.asList(allowedIdSuffixes).contains(suffix);
			}
		} catch (Exception e) {
			NLog.printStackTrace(e);
		}
		return result;
	}

	public boolean isRequiredItem(int id) {
		return id == 112 || id == 101
				|| id == 102;
	}

	/**
	 * 获取当前被选中的icon数目
	 */
	public int getCheckedCount() {
		// Runs the minimum-count correction first, then counts entries in the stored string rather
		// than items in the list.
		getItems();
		return getQuickNotifyCheck().split(",").length;
	}

	/**
	 * Re-posts the quick-switch bar.
	 */
	public void refresh(Context context) {
		// The context argument is not used.
		QuickNotifyController.getInstance().refresh();
	}
}
