/*
 * Reports device RAM figures taken from MemoryInfoProvider; each call fetches a new StorageInfo.
 */
package com.ralrobex.spaceplus.boost.memory;

import com.ralrobex.spaceplus.main.bean.StorageInfo;
import com.ralrobex.spaceplus.util.MemoryInfoProvider;

/**
 * The device's RAM: total, available and the used percentage.
 */
public class MemoryUtils {

    public static long getTotal() {
        return MemoryInfoProvider.getMemoryInfo().total;
    }

    public static long getAvailable() {
        return MemoryInfoProvider.getMemoryInfo().available;
    }

    /** Used RAM in percent, 0 when the total is unknown. */
    public static int getPercent() {
        StorageInfo info = MemoryInfoProvider.getMemoryInfo();
        // Avoids dividing by zero when the total is zero or negative.
        if (info.total <= 0) {
            return 0;
        }
        // The 100L keeps the product in long arithmetic before dividing, and the result is
        // truncated. Example: total 4000 and available 1000 give 3000 * 100 / 4000 = 75.
        return (int) ((info.total - info.available) * 100L / info.total);
    }
}
