/*
 * Holds method, system and params strings: ProxyReq's string fields in a different order and
 * without its gzip flag.
 */
package com.evletix.yxtp.net

data class RongInfoReq(
    val method: String,
    val system: String,
    val params: String
)
