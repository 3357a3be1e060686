package com.ralrobex.spaceplus.base.view.complete;

/**
 * Told when the completion page's header animation has ended.
 */
public interface OnCompleteListener {
    void onComplete();
}
