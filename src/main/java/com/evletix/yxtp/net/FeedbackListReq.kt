/*
 * Paging values for a feedback list: page number and page size, both non-null Ints.
 */
package com.evletix.yxtp.net

data class FeedbackListReq(
    val pageNum: Int,
    val pageSize: Int
)
