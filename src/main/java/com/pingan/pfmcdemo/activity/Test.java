/*
 * Declares an empty public class Test with no members.
 */
package com.pingan.pfmcdemo.activity;

public class Test {
}
