package com.ralrobex.natv;

/**
 * Options of a native clean (none are read yet).
 */
public class CleanOptions {
}
