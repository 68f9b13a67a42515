/*
 * Wraps a single list of strings; data class equality compares the list contents.
 */
package com.evletix.yxtp.net

data class TabConfigRes(val list: List<String>)
