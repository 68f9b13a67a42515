/*
 * Holds buninessCode and receiver strings; both are non-null and set only at construction.
 */
package com.evletix.yxtp.net

data class VerificationCodeReq(
    val buninessCode: String,
    val receiver: String
)
