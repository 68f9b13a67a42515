/*
 * Fields for saving feedback; appKey, module and type are required, the others may be null, and id
 * is a String here.
 */
package com.evletix.yxtp.net

data class FeedbackSaveReq(
    val appKey: String,
    val content: String?,
    val files: List<String>?,
    val id: String?,
    val module: String,
    val phone: String?,
    val email: String?,
    val type: String,
)
