/*
 * Builds a one-row MatrixCursor whose column names are the requested keys and whose cells are
 * looked up in the given map.
 */
package landevex.globalpref;

import android.database.MatrixCursor;

import java.util.HashMap;

/**
 * A cursor of one row: one column per key asked, holding that key's value (null when unset).
 */
public class ConfigSnapshot extends MatrixCursor {

    public ConfigSnapshot(String[] keys, HashMap<String, String> cache) {
        super(keys, 1);
        Object[] row = new Object[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // A key absent from the map gives a null cell.
            row[i] = cache.get(keys[i]);
        }
        addRow(row);
    }
}
