/*
 * Groups a url with a type and a reason, all non-null strings.
 */
package com.evletix.yxtp.net

data class ReportUrlReq(
    val url: String,
    val type: String,
    val reason: String
)
