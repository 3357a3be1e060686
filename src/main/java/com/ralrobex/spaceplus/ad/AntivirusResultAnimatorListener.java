/*
 * Listener with separate hooks for a result animation finishing and for it being cancelled.
 */
package com.ralrobex.spaceplus.ad;

public interface AntivirusResultAnimatorListener
{
    void onComplete();

    void onCancel();
}
