/*
 * Declares an empty public class that has no fields and no methods.
 */
package ouzd.bugly;

public class bugly {
}
