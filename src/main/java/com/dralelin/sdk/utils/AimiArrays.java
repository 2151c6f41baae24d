/*
 * Linear search comparing each item to value with equals. It returns true on the first match, and
 * false for an empty array.
 */
package com.dralelin.sdk.utils;

public class AimiArrays {
    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
