/*
 * Turns a '|'-separated string into a list of its non-empty items.
 */
package space.core.util.parse;

import java.util.ArrayList;

/**
 * Splits a list sent as one string, items separated by '|'.
 */
public class ListParser {

    public static ArrayList<String> splitList(String list) {
        ArrayList<String> out = new ArrayList<String>();
        if (list != null) {
            // The bar is escaped because split takes a regex. "a||b|" gives [a, b], and null gives
            // an empty list.
            for (String item : list.split("\\|")) {
                if (!item.isEmpty()) {
                    out.add(item);
                }
            }
        }
        return out;
    }
}
