/*
 * Carries only a type code, set by HardwareInfoLoader from its TOOL_TYPES array.
 */
package com.ralrobex.spaceplus.hardware.model;

/**
 * A tool of the tool grid, by type.
 */
public class ToolItem {
    public int type;
}
