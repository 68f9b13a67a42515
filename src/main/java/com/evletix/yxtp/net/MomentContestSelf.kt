/*
 * Pairs a nullable rank with a nullable like count, so either can be absent.
 */
package com.evletix.yxtp.net

data class MomentContestSelf(
    val rank: Int?,
    val likeCount: Int?
)
