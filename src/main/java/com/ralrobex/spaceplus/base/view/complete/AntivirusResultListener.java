package com.ralrobex.spaceplus.base.view.complete;

import com.ralrobex.spaceplus.ad.AntivirusResultAnimatorListener;

/**
 * End of the header animation: completed, or cancelled (the view left the window).
 */
public interface AntivirusResultListener extends AntivirusResultAnimatorListener {
}
