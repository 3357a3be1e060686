/*
 * Callback of OptionDialog, with the picked NotifyOption and its row index in the list passed to
 * setOptions.
 */
package com.ralrobex.spaceplus.setting.view;

import com.ralrobex.spaceplus.setting.notifysetting.model.NotifyOption;

/**
 * Told which option of an OptionDialog was picked.
 */
public interface OptionSelectListener {
    void onOptionSelected(NotifyOption option, int position);
}
