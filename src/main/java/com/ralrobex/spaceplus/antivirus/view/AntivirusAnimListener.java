/*
 * Called by the result card once its pop-in animation finishes; the antivirus pages use it to
 * notify their host activity.
 */
package com.ralrobex.spaceplus.antivirus.view;

/**
 * Told when the result card's animation has ended.
 */
public interface AntivirusAnimListener {
    void onAnimationEnd();
}
