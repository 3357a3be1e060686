package com.ralrobex.spaceplus.base.view.complete;

/**
 * End of the header animation: completed, or cancelled (the view left the window).
 */
public interface AntivirusResultListener {
    void onComplete();

    void onCancel();
}
