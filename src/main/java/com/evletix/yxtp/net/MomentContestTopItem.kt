/*
 * Holds one entry's content id, like count and user fields (userId, userName, org, hrId), all
 * non-null.
 */
package com.evletix.yxtp.net

data class MomentContestTopItem(
    val contentId: Long,
    val likeCount: Int,
    val userId: Long,
    val userName: String,
    val org: String,
    val hrId: String
)
