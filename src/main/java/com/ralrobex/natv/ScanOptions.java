package com.ralrobex.natv;

/**
 * Options of a native scan (none are read yet).
 */
public class ScanOptions {
}
