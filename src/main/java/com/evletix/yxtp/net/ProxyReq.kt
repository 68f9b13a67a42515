/*
 * Carries a method name, a params string, a system string and a gzip flag.
 */
package com.evletix.yxtp.net

data class ProxyReq(val method: String, val params: String, val system: String, val gzip: Boolean)
