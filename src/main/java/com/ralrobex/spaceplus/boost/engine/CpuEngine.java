package com.ralrobex.spaceplus.boost.engine;

/**
 * The CPU cooler's engine.
 */
public class CpuEngine {

    /** The CPU temperature monitor under its engine's name. */
    public static class CpuTempMonitor extends com.ralrobex.spaceplus.boost.engine.cpu.CpuTempMonitor {
    }
}
