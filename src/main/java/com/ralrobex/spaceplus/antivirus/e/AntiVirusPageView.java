package com.ralrobex.spaceplus.antivirus.e;

/**
 * The antivirus screen as its fragments see it.
 */
public interface AntiVirusPageView {
    /** Shows result page index (0: nothing found, 1: every risk handled). */
    void onPageSelected(int index, boolean hasIgnoredData);

    /** The result shows risky apps. */
    void onBannerShown();
}
