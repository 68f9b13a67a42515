/*
 * Three global switches shared through static fields, with reset() setting all of them back to
 * false at once.
 */
package com.pingan.pfmcrtc.mode;

public class ResetFlags {
    public static boolean flagOne = false;
    public static boolean flagTwo = false;
    public static boolean flagThree = false;

    public static void reset() {
        flagOne = false;
        flagTwo = false;
        flagThree = false;
    }
}
