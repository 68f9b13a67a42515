/*
 * Defines the intent-extra key strings and the call-type values used with them, 0 for in and 1 for
 * out.
 */
package com.pingan.pfmcdemo.home;

/**
 * 呼叫常量参数，用来携带参数
 */
public class Callconstant {
	public static final String CALL_TYPE_KEY = "call_type_key";
	public static final int CALL_TYPE_IN = 0;
	public static final int CALL_TYPE_OUT = 1;
	public static final String CALLINFO_INSTENT_BEAN_KEY = "callinfo_instent_bean_key";
}
