/*
 * Request holding a layoutId and a version, both of which may be null.
 */
package com.evletix.yxtp.net

data class LayoutReq(
    val layoutId: Int?,
    val version: Int?
)
