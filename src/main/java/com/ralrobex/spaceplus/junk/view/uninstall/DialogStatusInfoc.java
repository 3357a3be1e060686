package com.ralrobex.spaceplus.junk.view.uninstall;

/**
 * How a leftover dialog is shown: 1 as a float window, 0 in an activity.
 */
public class DialogStatusInfoc {
    public final int mode;

    public DialogStatusInfoc(int mode) {
        this.mode = mode;
    }
}
