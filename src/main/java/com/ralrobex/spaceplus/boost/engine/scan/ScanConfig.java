/*
 * Holds scan options; createDefault returns a new config whose includeSystem is false, Java's
 * default for a boolean field.
 */
package com.ralrobex.spaceplus.boost.engine.scan;

/**
 * What a ProcessScanner lists.
 */
public class ScanConfig {
    /** Whether apps of the system image are listed too. */
    public boolean includeSystem;

    public static ScanConfig createDefault() {
        return new ScanConfig();
    }
}
