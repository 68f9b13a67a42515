/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalvetia.txcall.Event;

public class event {
}
