package com.ralrobex.natv;

/**
 * Callback object handed to the native scanner.
 */
public interface NativeCallback {
}
