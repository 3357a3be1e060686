/*
 * Base callback with an empty onFinished; callers override it to receive the stopped package
 * names.
 */
package com.ralrobex.spaceplus.boost.engine.task;

import java.util.List;

/**
 * Told which packages a BoostExecutor stopped; does nothing by default.
 */
public class BoostResultCallback {
    public void onFinished(List<String> stoppedPackages) {
    }
}
