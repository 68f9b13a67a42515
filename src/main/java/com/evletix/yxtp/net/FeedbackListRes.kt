/*
 * Wraps a non-null list whose element type is FeedbackAdapter's nested FeedbackItem class.
 */
package com.evletix.yxtp.net

import com.evletix.yxtp.adapter.FeedbackAdapter

data class FeedbackListRes(
    val list: List<FeedbackAdapter.FeedbackItem>
)
