/*
 * Declares one callback, onDone, taking no arguments and returning nothing.
 */
package com.ralrobex.spaceplus.antivirus;

public interface DoneCallback  {
    void onDone();
}
