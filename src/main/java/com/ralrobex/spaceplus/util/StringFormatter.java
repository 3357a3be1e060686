/*
 * Calls String.format; when it throws any runtime exception, such as for a missing argument, the
 * pattern is returned unchanged instead.
 */
package com.ralrobex.spaceplus.util;

/**
 * String.format that gives the pattern back unchanged when the arguments don't fit it.
 */
public class StringFormatter {

    public static String format(String format, Object[] args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
