/*
 * Conversion request fields; url, fileTitle and fileType are required, while system, password and
 * wmContent may be null.
 */
package com.evletix.yxtp.net

data class FileConvertReq(
    val system: String?,
    val url: String,
    val fileTitle: String,
    val fileType: String,
    val password: String?,
    val wmContent: String?
)
