package com.ralrobex.spaceplus.junk.view.uninstall;

/**
 * How a leftover dialog is shown: mode 1 as a float window, 0 in an activity.
 */
public class DialogStatusInfoc {

    public DialogStatusInfoc(int mode) {
    }
}
