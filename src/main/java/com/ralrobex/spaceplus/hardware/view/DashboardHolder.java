/*
 * Binds a dashboard card that shows RAM use, combined storage use and CPU temperature, each as a
 * colored dial plus text, and launches the boost, junk and CPU screens. bindData runs the steps in
 * order: it sets the row's layout params, attaches a DashboardClickListener to each button, loads
 * the three level colors, then fills the RAM, storage and CPU sections. The click listener calls
 * back into the package-private handle and open methods. Those report an analytics event, set
 * static entry fields on the target activity and start it through ActivityLauncher.
 */
package com.ralrobex.spaceplus.hardware.view;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.CPUCheckActivity;
import com.ralrobex.spaceplus.boost.engine.cpu.CpuTempMonitor;
import com.ralrobex.spaceplus.boost.memory.MemoryUtils;
import com.ralrobex.spaceplus.hardware.base.BaseHolder;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;
import com.ralrobex.spaceplus.main.bean.StorageInfo;
import com.ralrobex.spaceplus.main.viewnew.CircleDegreeView;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.FileUtils;
import com.ralrobex.spaceplus.util.MemoryInfoProvider;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.tcl.framework.log.NLog;

public class DashboardHolder extends BaseHolder {
    private View rootView;
    private CircleDegreeView ramCircle;
    private TextView ramPercentText;
    private TextView ramDetailText;
    private TextView boostButton;
    private CircleDegreeView storageCircle;
    private TextView storagePercentText;
    private TextView storageLabel;
    private TextView storageDetailText;
    private TextView junkButton;
    private CircleDegreeView cpuCircle;
    private TextView cpuTempText;
    private TextView cpuStatusText;
    private TextView cpuButton;
    private LinearLayout cpuContainer;

    /**
     * Three colors indexed by level: 0 for low, 1 for middle and 2 for high readings; filled by
     * initColors and read by every section.
     */
    private int[] levelColors;
    /**
     * Last RAM percent from bindRamStatus; openBoost passes it on, and it stays 0 until the first
     * bind.
     */
    private int ramPercent;
    /**
     * Storage totals summed over RAM, internal and SD storage by bindStorageStatus and reset to 0
     * at the start of each call.
     */
    private long totalBytes;
    private long usedBytes;

    public DashboardHolder(View rootView, Context context) {
        super(rootView, context);
        this.rootView = rootView;

        ramCircle = (CircleDegreeView) this.rootView.findViewById(R.id.su);
        ramPercentText = (TextView) this.rootView.findViewById(R.id.sv);
        ramDetailText = (TextView) this.rootView.findViewById(R.id.sx);
        boostButton = (TextView) this.rootView.findViewById(R.id.sy);

        storageCircle = (CircleDegreeView) this.rootView.findViewById(R.id.sp);
        storagePercentText = (TextView) this.rootView.findViewById(R.id.sq);
        storageLabel = (TextView) this.rootView.findViewById(R.id.sr);
        storageLabel.setSelected(true);
        storageDetailText = (TextView) this.rootView.findViewById(R.id.ss);
        junkButton = (TextView) this.rootView.findViewById(R.id.st);

        cpuCircle = (CircleDegreeView) this.rootView.findViewById(R.id.t0);
        cpuTempText = (TextView) this.rootView.findViewById(R.id.t1);
        cpuStatusText = (TextView) this.rootView.findViewById(R.id.t3);
        cpuStatusText.setSelected(true);
        cpuButton = (TextView) this.rootView.findViewById(R.id.t4);
        cpuContainer = (LinearLayout) this.rootView.findViewById(R.id.sz);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);

        // Fill parent width, wrap content height
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootView.setLayoutParams(lp);

        bindClickListeners();

        // initColors must run before the three bind methods, because colorForPercent and
        // bindCpuStatus both index levelColors.
        initColors();
        bindRamStatus();

        bindStorageStatus();
        bindCpuStatus();
    }

    private void bindClickListeners() {
        boostButton.setOnClickListener(new DashboardClickListener(this));
        junkButton.setOnClickListener(new DashboardClickListener(this));
        cpuButton.setOnClickListener(new DashboardClickListener(this));
    }

    /**
     * Reports the junk entry event and sets JunkActivity's static pageId and entryId.
     * DashboardClickListener calls it just before openJunk, so the fields are set when the
     * activity starts; any id other than st does nothing.
     */
    final void handleJunkClick(final int clickId) {
        switch (clickId) {
            case R.id.st:
                PageEvent pageEvent = new PageEvent("5018", "5020", "3", "2");
                DataReporter.getInstance().report(pageEvent);
                JunkActivity.pageId = "5020";
                JunkActivity.entryId = "13";
                break;
        }
    }

    /**
     * Same pattern as handleJunkClick for the boost button, writing BoostActivity's static fields
     * before openBoost runs.
     */
    final void handleBoostClick(final int clickId) {
        switch (clickId) {
            case R.id.sy:
                PageEvent pageEvent = new PageEvent("5018", "5020", "5", "2");
                DataReporter.getInstance().report(pageEvent);
                BoostActivity.pageId = "5020";
                BoostActivity.entryId = "7";
                break;
        }
    }

    /**
     * Only reports the CPU click event; the CPUCheckActivity static fields are set later, in
     * openCpuCheck.
     */
    final void handleCpuClick(final int clickId) {
        switch (clickId) {
            case R.id.t4:
                PageEvent pageEvent = new PageEvent("5018", "5020", "8", "2");
                DataReporter.getInstance().report(pageEvent);
                break;
        }
    }

    /**
     * Called from bindCpuStatus each time the CPU section is made visible, so every bind with a
     * nonzero temperature sends one event.
     */
    private void reportCpuShown() {
        PageEvent pageEvent = new PageEvent("5018", "5020", "6", "");
        DataReporter.getInstance().report(pageEvent);
    }

    final void openBoost() {
        Intent boostIntent = new Intent(context, BoostActivity.class);
        // The extra is the percent as a string, e.g. "72" for 72%, taken from the last
        // bindRamStatus.
        boostIntent.putExtra("mem_pre", String.valueOf(ramPercent));
        ActivityLauncher.start(context, boostIntent);
    }

    final void openJunk() {
        ActivityLauncher.start(context, JunkActivity.entryIntent(context));
    }

    final void openCpuCheck() {
        Intent cpuIntent = new Intent(context, CPUCheckActivity.class);
        // Reads the temperature again at click time rather than reusing the value shown on the
        // dial.
        cpuIntent.putExtra("cpu_temp", CpuTempMonitor.getTemp());
        CPUCheckActivity.pageId = "5020";
        CPUCheckActivity.cpuSource = "2";
        ActivityLauncher.start(context, cpuIntent);
    }

    /**
     * Percent, total and available memory are read separately from MemoryUtils, so the shown
     * percent is not derived from the used/total text. The dial and percent text share the color
     * from colorForPercent.
     */
    private void bindRamStatus() {
        ramPercent = MemoryUtils.getPercent();
        long totalMem = MemoryUtils.getTotal();
        long availMem = MemoryUtils.getAvailable();
        String totalMemStr = SizeFormatter.format(totalMem, "0.0");
        // Used memory is total minus available, so the text reads used/total.
        String usedMemStr = SizeFormatter.format(totalMem - availMem, "0.0");

        int ramColor = colorForPercent(ramPercent);
        ramCircle.setColor(ramColor);
        ramPercentText.setTextColor(ramColor);
        ramCircle.setPercent(ramPercent);
        ramPercentText.setText(ramPercent + "%");
        ramDetailText.setText(usedMemStr + "/"
                + totalMemStr);

        NLog.i("Status", "ram--percent:%s, avaMemStr:%s, totalMemStr:%s", ramPercent, usedMemStr,
                totalMemStr);
    }

    /**
     * Combines RAM, internal storage and SD storage into one used/total figure, reading SD storage
     * only while JunkUtils.sdCardIgnored is false. A source that is null or reports a zero total
     * is skipped.
     */
    private void bindStorageStatus() {
        int storagePercent = 0;
        totalBytes = 0;
        usedBytes = 0;
        StorageInfo internalMem = null;
        StorageInfo externalMem = null;

        StorageInfo ramMem = MemoryInfoProvider.getMemoryInfo();
        internalMem = FileUtils.getSystemStorage();
        if (!JunkUtils.sdCardIgnored) {
            externalMem = FileUtils.getSdStorage();
        }
        if (null != ramMem && 0 != ramMem.total) {
            // The low-memory threshold property, 0 when unset, is moved from available to used,
            // capped at what is available. For example, 2 GB available with a 0.5 GB threshold
            // becomes 1.5 GB available, and used grows by 0.5 GB. The result is written into the
            // ramMem object itself.
            long lowThreshold = SystemProperties.getLong("sys.memory.threshold.low", 0);
            long reserved = Math.min(ramMem.available, lowThreshold);
            ramMem.available -= reserved;
            usedBytes += (ramMem.total - ramMem.available);
            totalBytes += ramMem.total;
        }

        if (null != internalMem && 0 != internalMem.total) {
            usedBytes += (internalMem.total - internalMem.available);
            totalBytes += internalMem.total;
        }

        if (null != externalMem && 0 != externalMem.total) {
            usedBytes += (externalMem.total - externalMem.available);
            totalBytes += externalMem.total;
        }

        if (totalBytes != 0) {
            // Integer division truncates: 3 GB used of 8 GB total gives 300/8 = 37. With every
            // source skipped, totalBytes is 0 and the percent stays 0.
            storagePercent = (int) (usedBytes * 100 / totalBytes);
        }

        int storageColor = colorForPercent(storagePercent);
        storageCircle.setColor(storageColor);
        storagePercentText.setTextColor(storageColor);
        storageCircle.setPercent(storagePercent);
        storagePercentText.setText(storagePercent + "%");

        String usedStr = SizeFormatter.format(usedBytes, "0.0");
        String totalStr = SizeFormatter.format(totalBytes, "0.0");
        storageDetailText.setText(usedStr + "/" + totalStr);
    }

    /**
     * A temperature of 0 hides the whole CPU section. The text and dial are still set below, so
     * they are current if a later bind shows it.
     */
    private void bindCpuStatus() {
        int cpuPercent;
        int cpuTemp = CpuTempMonitor.getTemp();
        if (0 == cpuTemp) {
            cpuContainer.setVisibility(View.GONE);
        } else {
            cpuContainer.setVisibility(View.VISIBLE);
            reportCpuShown();
        }
        cpuTempText.setText(CpuTempMonitor.getTempStatus(cpuTemp));
        // Each temperature band fills one third of the dial
        if (40.0f < cpuTemp && cpuTemp < 50.0f) {
            cpuStatusText.setText(ResourceUtils.getString(R.string.hl));
            // The 40–50 band maps onto 120–240 degrees: 45 gives 5*12+120 = 180 degrees, and
            // 180*100/360 = 50%.
            cpuPercent = (int) (((cpuTemp - 40.0f) * 120.0f / 10.0f + 120.0f) * 100.0f / 360.0f);
            int cpuColor = levelColors[1];
            cpuTempText.setTextColor(cpuColor);
            cpuCircle.setColor(cpuColor);
        } else if (cpuTemp >= 50.0f) {
            cpuStatusText.setText(ResourceUtils.getString(R.string.hn));
            // From 50 upward, the range 50–90 maps onto 240–360 degrees: 70 gives 20*3+240 = 300,
            // about 83%, and temperatures above 90 give more than 100. Only this band also
            // recolors cpuStatusText.
            cpuPercent = (int) (((cpuTemp - 50.0f) * 120.0f / 40.0f + 240.0f) * 100.0f / 360.0f);
            int cpuColor = levelColors[2];
            cpuTempText.setTextColor(cpuColor);
            cpuCircle.setColor(cpuColor);
            cpuStatusText.setTextColor(cpuColor);
        } else {
            cpuStatusText.setText(ResourceUtils.getString(R.string.hm));
            // Covers temperatures up to and including 40, mapped onto 0–120 degrees: 30 gives
            // 30*120*100/40/360 = 25%.
            cpuPercent = (int) (cpuTemp * 120.0f * 100.0f / 40.0f / 360.0f);
            int cpuColor = levelColors[0];
            cpuTempText.setTextColor(cpuColor);
            cpuCircle.setColor(cpuColor);
        }

        cpuCircle.setPercent(cpuPercent);
    }

    /**
     * Up to 80 uses index 0, 81 to 90 index 1, and above 90 index 2; for example, 85 gives
     * levelColors[1]. If levelColors is not yet built, the exception is swallowed and 0 is
     * returned.
     */
    private int colorForPercent(int percent) {
        int ret = 0;
        try {
            if (percent <= 80) {
                ret = levelColors[0];
            } else if (percent > 90) {
                ret = levelColors[2];
            } else {
                ret = levelColors[1];
            }
        } catch (Exception e) {
            // ignore
        }

        return ret;
    }

    /**
     * Built anew on each bind from three color resources, in the order low, middle, high level.
     */
    private void initColors() {
        levelColors = new int[] {
                ResourceUtils.getColor(R.color.e5),
                ResourceUtils.getColor(R.color.e6),
                ResourceUtils.getColor(R.color.e4)
        };
    }
}
