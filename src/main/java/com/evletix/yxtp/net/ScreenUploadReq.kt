/*
 * Immutable value holding app key, device token and type, picurl, userId and timestamp.
 */
package com.evletix.yxtp.net

data class ScreenUploadReq(
    val appKey: String,
    val deviceToken: String,
    val deviceType: String,
    val picurl: String,
    val userId: Int,
    val timestamp: Long
)
