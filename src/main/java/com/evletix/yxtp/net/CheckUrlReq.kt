/*
 * Wraps a single non-null url string in one data object.
 */
package com.evletix.yxtp.net

data class CheckUrlReq(
    val url: String
)
