/*
 * Offers static shortcuts that all pass into the inherited log method with five arguments: a group
 * number taken from the name's digit (0 when there is no digit, up to 9), a number taken from the
 * leading letter (v 0, d 1, i 2, w 3, e 4, a 5), a constant 0, a tag or null, and the caller's
 * messages as the varargs array. Lowercase names always pass a null tag, and uppercase names take
 * the tag as their first parameter. No state is kept in this class, so the methods can be called
 * in any order.
 */
package android.common.util;

import android.common.thisis;

/**
 * Declared final and given only a private constructor, so code outside this class can neither
 * subclass nor create it, and every member is reached statically through the class name.
 */
public final class TZLog extends Log {

	/**
	 * The constructor hands the new instance to thisis.privateInstantiate; being private, it can
	 * only be run by code inside this class.
	 */
	private TZLog() {
		// Uninstantiatable
		thisis.privateInstantiate(this);
	}

	/**
	 * Example: v("a", 5) becomes log(0, 0, 0, null, new Object[]{"a", 5}); with no arguments the
	 * array passed on is empty, and a lone uncast null reaches log as a null array, so cast it to
	 * Object to send one null message.
	 */
	public static void v(Object... messagecriteria) {
		log(0, 0, 0, null, messagecriteria);
	}

	public static void d(Object... messagecriteria) {
		log(0, 1, 0, null, messagecriteria);
	}

	public static void i(Object... messagecriteria) {
		log(0, 2, 0, null, messagecriteria);
	}

	public static void w(Object... messagecriteria) {
		log(0, 3, 0, null, messagecriteria);
	}

	public static void e(Object... messagecriteria) {
		log(0, 4, 0, null, messagecriteria);
	}

	public static void a(Object... messagecriteria) {
		log(0, 5, 0, null, messagecriteria);
	}

	/**
	 * The uppercase form moves the first argument into the tag slot: V("net", "x") gives log(0, 0,
	 * 0, "net", ["x"]), while v("net", "x") gives log(0, 0, 0, null, ["net", "x"]), so picking the
	 * wrong case turns the tag into a message.
	 */
	public static void V(String t, Object... messagecriteria) {
		log(0, 0, 0, t, messagecriteria);
	}

	public static void D(String t, Object... messagecriteria) {
		log(0, 1, 0, t, messagecriteria);
	}

	public static void I(String t, Object... messagecriteria) {
		log(0, 2, 0, t, messagecriteria);
	}

	public static void W(String t, Object... messagecriteria) {
		log(0, 3, 0, t, messagecriteria);
	}

	public static void E(String t, Object... messagecriteria) {
		log(0, 4, 0, t, messagecriteria);
	}

	public static void A(String t, Object... messagecriteria) {
		log(0, 5, 0, t, messagecriteria);
	}

	/**
	 * The suffix 1 changes only the first argument to log: v1("x") gives log(1, 0, 0, null,
	 * ["x"]), and each letter keeps the number it has in the undigited group.
	 */
	public static void v1(Object... messagecriteria) {
		log(1, 0, 0, null, messagecriteria);
	}

	public static void d1(Object... messagecriteria) {
		log(1, 1, 0, null, messagecriteria);
	}

	public static void i1(Object... messagecriteria) {
		log(1, 2, 0, null, messagecriteria);
	}

	public static void w1(Object... messagecriteria) {
		log(1, 3, 0, null, messagecriteria);
	}

	public static void e1(Object... messagecriteria) {
		log(1, 4, 0, null, messagecriteria);
	}

	public static void a1(Object... messagecriteria) {
		log(1, 5, 0, null, messagecriteria);
	}

	/**
	 * Passing null as the tag makes V1(null, "x") reach log with exactly the same arguments as
	 * v1("x").
	 */
	public static void V1(String tag, Object... messagecriteria) {
		log(1, 0, 0, tag, messagecriteria);
	}

	public static void D1(String tag, Object... messagecriteria) {
		log(1, 1, 0, tag, messagecriteria);
	}

	public static void I1(String tag, Object... messagecriteria) {
		log(1, 2, 0, tag, messagecriteria);
	}

	public static void W1(String tag, Object... messagecriteria) {
		log(1, 3, 0, tag, messagecriteria);
	}

	public static void E1(String tag, Object... messagecriteria) {
		log(1, 4, 0, tag, messagecriteria);
	}

	public static void A1(String tag, Object... messagecriteria) {
		log(1, 5, 0, tag, messagecriteria);
	}

	/**
	 * Example: e2("fail", err) becomes log(2, 4, 0, null, ["fail", err]); the first argument is 2
	 * from the suffix and the second is 4 from the letter e.
	 */
	public static void v2(Object... messagecriteria) {
		log(2, 0, 0, null, messagecriteria);
	}

	public static void d2(Object... messagecriteria) {
		log(2, 1, 0, null, messagecriteria);
	}

	public static void i2(Object... messagecriteria) {
		log(2, 2, 0, null, messagecriteria);
	}

	public static void w2(Object... messagecriteria) {
		log(2, 3, 0, null, messagecriteria);
	}

	public static void e2(Object... messagecriteria) {
		log(2, 4, 0, null, messagecriteria);
	}

	public static void a2(Object... messagecriteria) {
		log(2, 5, 0, null, messagecriteria);
	}

	public static void V2(String tag, Object... messagecriteria) {
		log(2, 0, 0, tag, messagecriteria);
	}

	public static void D2(String tag, Object... messagecriteria) {
		log(2, 1, 0, tag, messagecriteria);
	}

	public static void I2(String tag, Object... messagecriteria) {
		log(2, 2, 0, tag, messagecriteria);
	}

	public static void W2(String tag, Object... messagecriteria) {
		log(2, 3, 0, tag, messagecriteria);
	}

	public static void E2(String tag, Object... messagecriteria) {
		log(2, 4, 0, tag, messagecriteria);
	}

	public static void A2(String tag, Object... messagecriteria) {
		log(2, 5, 0, tag, messagecriteria);
	}

	/**
	 * Every method, from v through A9, follows the same grid: the digit first, the letter's number
	 * second, and 0 third.
	 */
	public static void v3(Object... messagecriteria) {
		log(3, 0, 0, null, messagecriteria);
	}

	public static void d3(Object... messagecriteria) {
		log(3, 1, 0, null, messagecriteria);
	}

	public static void i3(Object... messagecriteria) {
		log(3, 2, 0, null, messagecriteria);
	}

	public static void w3(Object... messagecriteria) {
		log(3, 3, 0, null, messagecriteria);
	}

	public static void e3(Object... messagecriteria) {
		log(3, 4, 0, null, messagecriteria);
	}

	public static void a3(Object... messagecriteria) {
		log(3, 5, 0, null, messagecriteria);
	}

	public static void V3(String tag, Object... messagecriteria) {
		log(3, 0, 0, tag, messagecriteria);
	}

	public static void D3(String tag, Object... messagecriteria) {
		log(3, 1, 0, tag, messagecriteria);
	}

	public static void I3(String tag, Object... messagecriteria) {
		log(3, 2, 0, tag, messagecriteria);
	}

	public static void W3(String tag, Object... messagecriteria) {
		log(3, 3, 0, tag, messagecriteria);
	}

	public static void E3(String tag, Object... messagecriteria) {
		log(3, 4, 0, tag, messagecriteria);
	}

	public static void A3(String tag, Object... messagecriteria) {
		log(3, 5, 0, tag, messagecriteria);
	}

	public static void v4(Object... messagecriteria) {
		log(4, 0, 0, null, messagecriteria);
	}

	public static void d4(Object... messagecriteria) {
		log(4, 1, 0, null, messagecriteria);
	}

	public static void i4(Object... messagecriteria) {
		log(4, 2, 0, null, messagecriteria);
	}

	public static void w4(Object... messagecriteria) {
		log(4, 3, 0, null, messagecriteria);
	}

	public static void e4(Object... messagecriteria) {
		log(4, 4, 0, null, messagecriteria);
	}

	/**
	 * a4 and A4 close their rows with second argument 5, the largest letter number used; in each
	 * digit group the letters v, d, i, w, e and a run from 0 to 5.
	 */
	public static void a4(Object... messagecriteria) {
		log(4, 5, 0, null, messagecriteria);
	}

	public static void V4(String tag, Object... messagecriteria) {
		log(4, 0, 0, tag, messagecriteria);
	}

	public static void D4(String tag, Object... messagecriteria) {
		log(4, 1, 0, tag, messagecriteria);
	}

	public static void I4(String tag, Object... messagecriteria) {
		log(4, 2, 0, tag, messagecriteria);
	}

	public static void W4(String tag, Object... messagecriteria) {
		log(4, 3, 0, tag, messagecriteria);
	}

	public static void E4(String tag, Object... messagecriteria) {
		log(4, 4, 0, tag, messagecriteria);
	}

	public static void A4(String tag, Object... messagecriteria) {
		log(4, 5, 0, tag, messagecriteria);
	}

	/**
	 * Example: W5("ui", a, b) gives log(5, 3, 0, "ui", [a, b]), with digit 5 first and 3 for the
	 * letter w.
	 */
	public static void v5(Object... messagecriteria) {
		log(5, 0, 0, null, messagecriteria);
	}

	public static void d5(Object... messagecriteria) {
		log(5, 1, 0, null, messagecriteria);
	}

	public static void i5(Object... messagecriteria) {
		log(5, 2, 0, null, messagecriteria);
	}

	public static void w5(Object... messagecriteria) {
		log(5, 3, 0, null, messagecriteria);
	}

	public static void e5(Object... messagecriteria) {
		log(5, 4, 0, null, messagecriteria);
	}

	public static void a5(Object... messagecriteria) {
		log(5, 5, 0, null, messagecriteria);
	}

	public static void V5(String tag, Object... messagecriteria) {
		log(5, 0, 0, tag, messagecriteria);
	}

	public static void D5(String tag, Object... messagecriteria) {
		log(5, 1, 0, tag, messagecriteria);
	}

	public static void I5(String tag, Object... messagecriteria) {
		log(5, 2, 0, tag, messagecriteria);
	}

	public static void W5(String tag, Object... messagecriteria) {
		log(5, 3, 0, tag, messagecriteria);
	}

	public static void E5(String tag, Object... messagecriteria) {
		log(5, 4, 0, tag, messagecriteria);
	}

	public static void A5(String tag, Object... messagecriteria) {
		log(5, 5, 0, tag, messagecriteria);
	}

	/**
	 * The messages are never inspected or joined here; null elements pass through as they are, and
	 * an explicit Object[] argument is forwarded as that same array.
	 */
	public static void v6(Object... messagecriteria) {
		log(6, 0, 0, null, messagecriteria);
	}

	public static void d6(Object... messagecriteria) {
		log(6, 1, 0, null, messagecriteria);
	}

	public static void i6(Object... messagecriteria) {
		log(6, 2, 0, null, messagecriteria);
	}

	public static void w6(Object... messagecriteria) {
		log(6, 3, 0, null, messagecriteria);
	}

	public static void e6(Object... messagecriteria) {
		log(6, 4, 0, null, messagecriteria);
	}

	public static void a6(Object... messagecriteria) {
		log(6, 5, 0, null, messagecriteria);
	}

	public static void V6(String tag, Object... messagecriteria) {
		log(6, 0, 0, tag, messagecriteria);
	}

	public static void D6(String tag, Object... messagecriteria) {
		log(6, 1, 0, tag, messagecriteria);
	}

	public static void I6(String tag, Object... messagecriteria) {
		log(6, 2, 0, tag, messagecriteria);
	}

	public static void W6(String tag, Object... messagecriteria) {
		log(6, 3, 0, tag, messagecriteria);
	}

	public static void E6(String tag, Object... messagecriteria) {
		log(6, 4, 0, tag, messagecriteria);
	}

	public static void A6(String tag, Object... messagecriteria) {
		log(6, 5, 0, tag, messagecriteria);
	}

	/**
	 * Group 7 differs from group 6 only in the first argument: d7("x") gives log(7, 1, 0, null,
	 * ["x"]).
	 */
	public static void v7(Object... messagecriteria) {
		log(7, 0, 0, null, messagecriteria);
	}

	public static void d7(Object... messagecriteria) {
		log(7, 1, 0, null, messagecriteria);
	}

	public static void i7(Object... messagecriteria) {
		log(7, 2, 0, null, messagecriteria);
	}

	public static void w7(Object... messagecriteria) {
		log(7, 3, 0, null, messagecriteria);
	}

	public static void e7(Object... messagecriteria) {
		log(7, 4, 0, null, messagecriteria);
	}

	public static void a7(Object... messagecriteria) {
		log(7, 5, 0, null, messagecriteria);
	}

	public static void V7(String tag, Object... messagecriteria) {
		log(7, 0, 0, tag, messagecriteria);
	}

	public static void D7(String tag, Object... messagecriteria) {
		log(7, 1, 0, tag, messagecriteria);
	}

	public static void I7(String tag, Object... messagecriteria) {
		log(7, 2, 0, tag, messagecriteria);
	}

	public static void W7(String tag, Object... messagecriteria) {
		log(7, 3, 0, tag, messagecriteria);
	}

	public static void E7(String tag, Object... messagecriteria) {
		log(7, 4, 0, tag, messagecriteria);
	}

	public static void A7(String tag, Object... messagecriteria) {
		log(7, 5, 0, tag, messagecriteria);
	}

	/**
	 * Example with a tag: E8("db", ex) gives log(8, 4, 0, "db", [ex]).
	 */
	public static void v8(Object... messagecriteria) {
		log(8, 0, 0, null, messagecriteria);
	}

	public static void d8(Object... messagecriteria) {
		log(8, 1, 0, null, messagecriteria);
	}

	public static void i8(Object... messagecriteria) {
		log(8, 2, 0, null, messagecriteria);
	}

	public static void w8(Object... messagecriteria) {
		log(8, 3, 0, null, messagecriteria);
	}

	public static void e8(Object... messagecriteria) {
		log(8, 4, 0, null, messagecriteria);
	}

	public static void a8(Object... messagecriteria) {
		log(8, 5, 0, null, messagecriteria);
	}

	public static void V8(String tag, Object... messagecriteria) {
		log(8, 0, 0, tag, messagecriteria);
	}

	public static void D8(String tag, Object... messagecriteria) {
		log(8, 1, 0, tag, messagecriteria);
	}

	public static void I8(String tag, Object... messagecriteria) {
		log(8, 2, 0, tag, messagecriteria);
	}

	public static void W8(String tag, Object... messagecriteria) {
		log(8, 3, 0, tag, messagecriteria);
	}

	public static void E8(String tag, Object... messagecriteria) {
		log(8, 4, 0, tag, messagecriteria);
	}

	public static void A8(String tag, Object... messagecriteria) {
		log(8, 5, 0, tag, messagecriteria);
	}

	/**
	 * No method in this class passes a first argument above 9.
	 */
	public static void v9(Object... messagecriteria) {
		log(9, 0, 0, null, messagecriteria);
	}

	public static void d9(Object... messagecriteria) {
		log(9, 1, 0, null, messagecriteria);
	}

	public static void i9(Object... messagecriteria) {
		log(9, 2, 0, null, messagecriteria);
	}

	public static void w9(Object... messagecriteria) {
		log(9, 3, 0, null, messagecriteria);
	}

	public static void e9(Object... messagecriteria) {
		log(9, 4, 0, null, messagecriteria);
	}

	public static void a9(Object... messagecriteria) {
		log(9, 5, 0, null, messagecriteria);
	}

	public static void V9(String tag, Object... messagecriteria) {
		log(9, 0, 0, tag, messagecriteria);
	}

	public static void D9(String tag, Object... messagecriteria) {
		log(9, 1, 0, tag, messagecriteria);
	}

	public static void I9(String tag, Object... messagecriteria) {
		log(9, 2, 0, tag, messagecriteria);
	}

	public static void W9(String tag, Object... messagecriteria) {
		log(9, 3, 0, tag, messagecriteria);
	}

	public static void E9(String tag, Object... messagecriteria) {
		log(9, 4, 0, tag, messagecriteria);
	}

	/**
	 * A9 fills the last cell of the grid: first argument 9, second 5, and the tag taken from the
	 * caller.
	 */
	public static void A9(String tag, Object... messagecriteria) {
		log(9, 5, 0, tag, messagecriteria);
	}
	
}
