/*
 * Immutable value holder for one feedback entry; id, appKey, module, content, createTime and
 * status are non-null, all other fields may be null.
 */
package com.evletix.yxtp.net

data class FeedbackDetailRes(
    val id: Long,
    val type: String?,
    val appKey: String,
    val module: String,
    val content: String,
    val createTime: String,
    val status: String,
    val files: List<String>?,
    val remark: String?,
    val feedName: String?,
    val tel: String?,
    val phone: String?,
    val email: String?
)
