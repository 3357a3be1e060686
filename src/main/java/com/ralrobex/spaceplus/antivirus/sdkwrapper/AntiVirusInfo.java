/*
 * Carries one engine verdict as a Serializable bean, so it can be put into intents and bundles.
 * Package and virus name are public; app name, description and suggestion are package-private and
 * set by AntiVirusScanner in the same package.
 */
package com.ralrobex.spaceplus.antivirus.sdkwrapper;

import java.io.Serializable;

/**
 * The engine's verdict for one risky app.
 */
public class AntiVirusInfo implements Serializable {
    /**
     * A fixed id keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String packageName;
    public String virusName;
    String appName;
    String description;
    String suggest;

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getSuggest() {
        return suggest;
    }
}
