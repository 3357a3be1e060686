/*
 * Abstract base whose callbacks all have empty bodies, so a listener overrides only the events it
 * cares about.
 */
package com.ralrobex.spaceplus.util;

/**
 * Callbacks of AppStateManager; override the ones wanted.
 */
public abstract class ScreenStateListener {

    /** The app went to the background: none of its pages is visible any more. */
    public void onStateChanged() {
    }

    public void onUserPresent() {
    }

    public void onScreenOn() {
    }

    public void onScreenOff() {
    }

    /** A package was removed from the device. */
    public void onInterested(String packageName) {
    }
}
