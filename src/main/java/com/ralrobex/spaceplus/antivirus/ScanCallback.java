/*
 * Declares one callback, onAnimationEnd, taking no arguments, returning nothing.
 */
package com.ralrobex.spaceplus.antivirus;

public interface ScanCallback {
    void onAnimationEnd();
}
