/*
 * Turns a code into an int.
 */
package space.util;

/**
 * Reads a server's code (a number or its text) as an int.
 */
public class ErrorCodeMapper {

    public static int toInt(Object code, int dflt) {
        if (code instanceof Number) {
            // Numbers are truncated; for example, 2.9 gives 2.
            return ((Number) code).intValue();
        }
        try {
            // Text is trimmed first, so " 12 " gives 12; null becomes "null" and yields dflt.
            return Integer.parseInt(String.valueOf(code).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
