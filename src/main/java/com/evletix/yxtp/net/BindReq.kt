/*
 * Bundles three required strings, appKey, appVersion and deviceToken, with six nullable fields.
 */
package com.evletix.yxtp.net

data class BindReq(
    val appKey: String,
    val appVersion: String,
    val deviceModel: String?,
    val deviceName: String?,
    val deviceToken: String,
    val deviceType: String?,
    val isRoot: String?,
    val pushToken: String?,
    val systemVersion: String?
)
