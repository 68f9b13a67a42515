/*
 * Immutable request of four non-null strings: an app key, a device token, and a verification code
 * and node.
 */
package com.evletix.yxtp.net

data class BindDeviceReq(
    val appKey : String,
    val deviceToken : String,
    val verificationCode : String,
    val verificationNode : String
)
