/*
 * Holds access_token, expires_in, wps_sid and scope; the property names keep their underscores as
 * written.
 */
package com.evletix.yxtp.net

data class WpsTokenRes(
    val access_token: String,
    val expires_in: Long,
    val wps_sid: String,
    val scope: String
)
