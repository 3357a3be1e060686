/*
 * Declares an empty interface with no methods to implement.
 */
package com.ralrobex.spaceplus.antivirus;

public interface AntivirusMarker {
}
