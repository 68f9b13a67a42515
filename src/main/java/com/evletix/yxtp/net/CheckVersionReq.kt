/*
 * Groups appKey, deviceType and versionNum, all required non-null strings.
 */
package com.evletix.yxtp.net

data class CheckVersionReq(
    val appKey: String,
    val deviceType: String,
    val versionNum: String
)
