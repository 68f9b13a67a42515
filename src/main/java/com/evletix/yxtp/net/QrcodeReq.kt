/*
 * Holds a single non-null appKey string.
 */
package com.evletix.yxtp.net

data class QrcodeReq(
    val appKey: String
)
