/*
 * Holds a login request's fields; only password is var, so it alone can be reassigned after
 * construction.
 */
package com.evletix.yxtp.net

data class LoginReq(
    val appKey: String,
    val username: String,
    var password: String,
    val identityTicket: String?,
    val aesKey: String,
    val appVersion: String,
    val deviceToken:  String,
    val remember: Boolean?,
    val initVersion: String?,
    val language: String?,
    val deviceName: String,
    val deviceModel: String
)
