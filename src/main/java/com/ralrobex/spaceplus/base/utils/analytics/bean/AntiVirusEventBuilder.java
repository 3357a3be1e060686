package com.ralrobex.spaceplus.base.utils.analytics.bean;

/**
 * Entries of the antivirus page as the reports name them.
 */
public class AntiVirusEventBuilder {

    /** Opened from the left menu, the antivirus page's own id. */
    public static final String DATA_REPROT_ANTIVIRUS_ENTRY_LEFT_MENU = "6001";
}
