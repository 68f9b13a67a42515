/*
 * Static shortcuts that each forward to the inherited log method with fixed numeric arguments. The
 * first argument equals the digit suffix of the method name, or 0 when there is none, so it runs
 * from 0 to 9. The second argument follows the letter in the order v, d, i, w, e, a, taking 0 to
 * 5. The third argument is 0 in every method here. Lowercase names pass a null tag, and uppercase
 * names pass the caller's tag.
 */
package ouzd.log;

public class TZLog extends Log {

	/**
	 * The unsuffixed lowercase group passes 0 first and a null tag. For example, v gives log(0, 0,
	 * 0, null, msg) and a gives log(0, 5, 0, null, msg).
	 */
	public static void v(Object... msg) {
		log(0, 0, 0, null, msg);
	}

	public static void d(Object... msg) {
		log(0, 1, 0, null, msg);
	}

	public static void i(Object... msg) {
		log(0, 2, 0, null, msg);
	}

	public static void w(Object... msg) {
		log(0, 3, 0, null, msg);
	}

	public static void e(Object... msg) {
		log(0, 4, 0, null, msg);
	}

	public static void a(Object... msg) {
		log(0, 5, 0, null, msg);
	}

	/**
	 * The uppercase twins match the lowercase letters but forward the caller's tag. For example,
	 * E("net", x) becomes log(0, 4, 0, "net", [x]).
	 */
	public static void V(String tag, Object... msg) {
		log(0, 0, 0, tag, msg);
	}

	public static void D(String tag, Object... msg) {
		log(0, 1, 0, tag, msg);
	}

	public static void I(String tag, Object... msg) {
		log(0, 2, 0, tag, msg);
	}

	public static void W(String tag, Object... msg) {
		log(0, 3, 0, tag, msg);
	}

	public static void E(String tag, Object... msg) {
		log(0, 4, 0, tag, msg);
	}

	public static void A(String tag, Object... msg) {
		log(0, 5, 0, tag, msg);
	}

	/**
	 * Suffix 1 only changes the first argument. For example, w1 yields log(1, 3, 0, null, msg),
	 * matching w apart from that leading 1.
	 */
	public static void v1(Object... msg) {
		log(1, 0, 0, null, msg);
	}

	public static void d1(Object... msg) {
		log(1, 1, 0, null, msg);
	}
	public static void i1(Object... msg) {
		log(1, 2, 0, null, msg);
	}

	public static void w1(Object... msg) {
		log(1, 3, 0, null, msg);
	}

	public static void e1(Object... msg) {
		log(1, 4, 0, null, msg);
	}

	public static void a1(Object... msg) {
		log(1, 5, 0, null, msg);
	}

	/**
	 * These are the tagged forms for suffix 1. For example, D1(tag, msg) becomes log(1, 1, 0, tag,
	 * msg).
	 */
	public static void V1(String tag, Object... msg) {
		log(1, 0, 0, tag, msg);
	}

	public static void D1(String tag, Object... msg) {
		log(1, 1, 0, tag, msg);
	}

	public static void I1(String tag, Object... msg) {
		log(1, 2, 0, tag, msg);
	}

	public static void W1(String tag, Object... msg) {
		log(1, 3, 0, tag, msg);
	}

	public static void E1(String tag, Object... msg) {
		log(1, 4, 0, tag, msg);
	}

	public static void A1(String tag, Object... msg) {
		log(1, 5, 0, tag, msg);
	}

	/**
	 * Suffix 2 passes 2 first with no tag. For example, e2 gives log(2, 4, 0, null, msg).
	 */
	public static void v2(Object... msg) {
		log(2, 0, 0, null, msg);
	}

	public static void d2(Object... msg) {
		log(2, 1, 0, null, msg);
	}

	public static void i2(Object... msg) {
		log(2, 2, 0, null, msg);
	}

	public static void w2(Object... msg) {
		log(2, 3, 0, null, msg);
	}

	public static void e2(Object... msg) {
		log(2, 4, 0, null, msg);
	}

	public static void a2(Object... msg) {
		log(2, 5, 0, null, msg);
	}

	/**
	 * These are the tagged forms for suffix 2. For example, I2 yields log(2, 2, 0, tag, msg).
	 */
	public static void V2(String tag, Object... msg) {
		log(2, 0, 0, tag, msg);
	}

	public static void D2(String tag, Object... msg) {
		log(2, 1, 0, tag, msg);
	}

	public static void I2(String tag, Object... msg) {
		log(2, 2, 0, tag, msg);
	}

	public static void W2(String tag, Object... msg) {
		log(2, 3, 0, tag, msg);
	}

	public static void E2(String tag, Object... msg) {
		log(2, 4, 0, tag, msg);
	}

	public static void A2(String tag, Object... msg) {
		log(2, 5, 0, tag, msg);
	}

	/**
	 * Suffix 3 passes 3 first with a null tag. For example, d3 gives log(3, 1, 0, null, msg).
	 */
	public static void v3(Object... msg) {
		log(3, 0, 0, null, msg);
	}

	public static void d3(Object... msg) {
		log(3, 1, 0, null, msg);
	}

	public static void i3(Object... msg) {
		log(3, 2, 0, null, msg);
	}

	public static void w3(Object... msg) {
		log(3, 3, 0, null, msg);
	}

	public static void e3(Object... msg) {
		log(3, 4, 0, null, msg);
	}

	public static void a3(Object... msg) {
		log(3, 5, 0, null, msg);
	}

	/**
	 * These are the tagged forms for suffix 3. For example, A3 yields log(3, 5, 0, tag, msg).
	 */
	public static void V3(String tag, Object... msg) {
		log(3, 0, 0, tag, msg);
	}

	public static void D3(String tag, Object... msg) {
		log(3, 1, 0, tag, msg);
	}

	public static void I3(String tag, Object... msg) {
		log(3, 2, 0, tag, msg);
	}

	public static void W3(String tag, Object... msg) {
		log(3, 3, 0, tag, msg);
	}

	public static void E3(String tag, Object... msg) {
		log(3, 4, 0, tag, msg);
	}

	public static void A3(String tag, Object... msg) {
		log(3, 5, 0, tag, msg);
	}

	/**
	 * Suffix 4 passes 4 first with a null tag. For example, i4 gives log(4, 2, 0, null, msg).
	 */
	public static void v4(Object... msg) {
		log(4, 0, 0, null, msg);
	}

	public static void d4(Object... msg) {
		log(4, 1, 0, null, msg);
	}
	public static void i4(Object... msg) {
		log(4, 2, 0, null, msg);
	}

	public static void w4(Object... msg) {
		log(4, 3, 0, null, msg);
	}

	public static void e4(Object... msg) {
		log(4, 4, 0, null, msg);
	}

	public static void a4(Object... msg) {
		log(4, 5, 0, null, msg);
	}

	/**
	 * These are the tagged forms for suffix 4. For example, W4 yields log(4, 3, 0, tag, msg).
	 */
	public static void V4(String tag, Object... msg) {
		log(4, 0, 0, tag, msg);
	}

	public static void D4(String tag, Object... msg) {
		log(4, 1, 0, tag, msg);
	}

	public static void I4(String tag, Object... msg) {
		log(4, 2, 0, tag, msg);
	}

	public static void W4(String tag, Object... msg) {
		log(4, 3, 0, tag, msg);
	}

	public static void E4(String tag, Object... msg) {
		log(4, 4, 0, tag, msg);
	}

	public static void A4(String tag, Object... msg) {
		log(4, 5, 0, tag, msg);
	}

	/**
	 * Suffix 5 passes 5 first with a null tag. For example, a5 gives log(5, 5, 0, null, msg).
	 */
	public static void v5(Object... msg) {
		log(5, 0, 0, null, msg);
	}
	public static void d5(Object... msg) {
		log(5, 1, 0, null, msg);
	}

	public static void i5(Object... msg) {
		log(5, 2, 0, null, msg);
	}

	public static void w5(Object... msg) {
		log(5, 3, 0, null, msg);
	}

	public static void e5(Object... msg) {
		log(5, 4, 0, null, msg);
	}

	public static void a5(Object... msg) {
		log(5, 5, 0, null, msg);
	}

	/**
	 * These are the tagged forms for suffix 5. For example, V5 yields log(5, 0, 0, tag, msg).
	 */
	public static void V5(String tag, Object... msg) {
		log(5, 0, 0, tag, msg);
	}

	public static void D5(String tag, Object... msg) {
		log(5, 1, 0, tag, msg);
	}

	public static void I5(String tag, Object... msg) {
		log(5, 2, 0, tag, msg);
	}

	public static void W5(String tag, Object... msg) {
		log(5, 3, 0, tag, msg);
	}

	public static void E5(String tag, Object... msg) {
		log(5, 4, 0, tag, msg);
	}

	public static void A5(String tag, Object... msg) {
		log(5, 5, 0, tag, msg);
	}

	/**
	 * Suffix 6 passes 6 first with a null tag. For example, w6 gives log(6, 3, 0, null, msg).
	 */
	public static void v6(Object... msg) {
		log(6, 0, 0, null, msg);
	}

	public static void d6(Object... msg) {
		log(6, 1, 0, null, msg);
	}
	public static void i6(Object... msg) {
		log(6, 2, 0, null, msg);
	}

	public static void w6(Object... msg) {
		log(6, 3, 0, null, msg);
	}

	public static void e6(Object... msg) {
		log(6, 4, 0, null, msg);
	}

	public static void a6(Object... msg) {
		log(6, 5, 0, null, msg);
	}

	/**
	 * These are the tagged forms for suffix 6. For example, E6 yields log(6, 4, 0, tag, msg).
	 */
	public static void V6(String tag, Object... msg) {
		log(6, 0, 0, tag, msg);
	}

	public static void D6(String tag, Object... msg) {
		log(6, 1, 0, tag, msg);
	}

	public static void I6(String tag, Object... msg) {
		log(6, 2, 0, tag, msg);
	}

	public static void W6(String tag, Object... msg) {
		log(6, 3, 0, tag, msg);
	}

	public static void E6(String tag, Object... msg) {
		log(6, 4, 0, tag, msg);
	}

	public static void A6(String tag, Object... msg) {
		log(6, 5, 0, tag, msg);
	}

	/**
	 * Suffix 7 passes 7 first with a null tag. For example, v7 gives log(7, 0, 0, null, msg).
	 */
	public static void v7(Object... msg) {
		log(7, 0, 0, null, msg);
	}

	public static void d7(Object... msg) {
		log(7, 1, 0, null, msg);
	}
	public static void i7(Object... msg) {
		log(7, 2, 0, null, msg);
	}

	public static void w7(Object... msg) {
		log(7, 3, 0, null, msg);
	}

	public static void e7(Object... msg) {
		log(7, 4, 0, null, msg);
	}

	public static void a7(Object... msg) {
		log(7, 5, 0, null, msg);
	}

	/**
	 * These are the tagged forms for suffix 7. For example, D7 yields log(7, 1, 0, tag, msg).
	 */
	public static void V7(String tag, Object... msg) {
		log(7, 0, 0, tag, msg);
	}

	public static void D7(String tag, Object... msg) {
		log(7, 1, 0, tag, msg);
	}

	public static void I7(String tag, Object... msg) {
		log(7, 2, 0, tag, msg);
	}

	public static void W7(String tag, Object... msg) {
		log(7, 3, 0, tag, msg);
	}

	public static void E7(String tag, Object... msg) {
		log(7, 4, 0, tag, msg);
	}

	public static void A7(String tag, Object... msg) {
		log(7, 5, 0, tag, msg);
	}

	/**
	 * Suffix 8 passes 8 first with a null tag. For example, e8 gives log(8, 4, 0, null, msg).
	 */
	public static void v8(Object... msg) {
		log(8, 0, 0, null, msg);
	}

	public static void d8(Object... msg) {
		log(8, 1, 0, null, msg);
	}
	public static void i8(Object... msg) {
		log(8, 2, 0, null, msg);
	}

	public static void w8(Object... msg) {
		log(8, 3, 0, null, msg);
	}

	public static void e8(Object... msg) {
		log(8, 4, 0, null, msg);
	}

	public static void a8(Object... msg) {
		log(8, 5, 0, null, msg);
	}

	/**
	 * These are the tagged forms for suffix 8. For example, I8 yields log(8, 2, 0, tag, msg).
	 */
	public static void V8(String tag, Object... msg) {
		log(8, 0, 0, tag, msg);
	}

	public static void D8(String tag, Object... msg) {
		log(8, 1, 0, tag, msg);
	}

	public static void I8(String tag, Object... msg) {
		log(8, 2, 0, tag, msg);
	}

	public static void W8(String tag, Object... msg) {
		log(8, 3, 0, tag, msg);
	}

	public static void E8(String tag, Object... msg) {
		log(8, 4, 0, tag, msg);
	}

	public static void A8(String tag, Object... msg) {
		log(8, 5, 0, tag, msg);
	}

	/**
	 * Suffix 9 is the highest first argument used here. For example, i9 gives log(9, 2, 0, null,
	 * msg).
	 */
	public static void v9(Object... msg) {
		log(9, 0, 0, null, msg);
	}

	public static void d9(Object... msg) {
		log(9, 1, 0, null, msg);
	}
	public static void i9(Object... msg) {
		log(9, 2, 0, null, msg);
	}

	public static void w9(Object... msg) {
		log(9, 3, 0, null, msg);
	}

	public static void e9(Object... msg) {
		log(9, 4, 0, null, msg);
	}

	public static void a9(Object... msg) {
		log(9, 5, 0, null, msg);
	}

	/**
	 * These are the tagged forms for suffix 9. For example, A9 yields log(9, 5, 0, tag, msg).
	 */
	public static void V9(String tag, Object... msg) {
		log(9, 0, 0, tag, msg);
	}

	public static void D9(String tag, Object... msg) {
		log(9, 1, 0, tag, msg);
	}

	public static void I9(String tag, Object... msg) {
		log(9, 2, 0, tag, msg);
	}

	public static void W9(String tag, Object... msg) {
		log(9, 3, 0, tag, msg);
	}

	public static void E9(String tag, Object... msg) {
		log(9, 4, 0, tag, msg);
	}

	public static void A9(String tag, Object... msg) {
		log(9, 5, 0, tag, msg);
	}


}
