/*
 * Holds a single non-null qrcode string.
 */
package com.evletix.yxtp.net

data class QrcodeRes(
    val qrcode: String
)
