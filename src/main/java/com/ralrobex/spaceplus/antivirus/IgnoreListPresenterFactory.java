/*
 * Creates a new, unattached presenter on every call; no instance is shared.
 */
package com.ralrobex.spaceplus.antivirus;

/**
 * Makes the ignore list's presenter.
 */
public class IgnoreListPresenterFactory {
    public static IgnoreListPresenter create() {
        return new IgnoreListPresenter();
    }
}
