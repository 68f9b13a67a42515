/*
 * Bundles userName and password strings into one immutable value compared field by field.
 */
package com.evletix.yxtp.net

data class WpsTokenReq(
    val userName: String,
    val password: String
)
