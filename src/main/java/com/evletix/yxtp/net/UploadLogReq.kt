/*
 * Pairs a deviceToken with a logDownloadAddress; both are non-null strings fixed at construction.
 */
package com.evletix.yxtp.net

data class UploadLogReq(
    val deviceToken: String,
    val logDownloadAddress: String
)
