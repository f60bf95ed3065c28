/*
 * Small null-tolerant checks on strings and ints.
 */
package com.mibero.moodapp.utils;

public class CommonUtils {

    /**
     * Null-safe; two nulls are equal.
     */
    public static boolean equalIgnoreCase(String first, String second) {
        // When first is non-null and second is null, equalsIgnoreCase returns false.
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /**
     * True for null, blank, or the text "null" that org.json gives for a JSON null.
     */
    public static boolean isNull(String value) {
        // Trimming first makes " null " count as null too.
        return value == null || value.trim().isEmpty() || value.trim().equalsIgnoreCase("null");
    }

    public static boolean isNotNull(String value) {
        return !isNull(value);
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }
}
