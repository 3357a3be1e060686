/*
 * Install ad bean subtype that AdLoader returns for viewType 1.
 */
package com.ralrobex.spaceplus.ad;

public class ADInstallFullscreenBean extends ADInstallBean{
    private static final long serialVersionUID = -4702118844281523167L;

    public ADInstallFullscreenBean() {
    }
}
