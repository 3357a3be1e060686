/*
 * Callback for user-made changes of a SlideSwitch's state.
 */
package com.ralrobex.spaceplus.setting.view;

/**
 * Told when a SlideSwitch is turned on or off by the user.
 */
public interface SlideListener {
    void onSwitchOn();

    void onSwitchOff();
}
