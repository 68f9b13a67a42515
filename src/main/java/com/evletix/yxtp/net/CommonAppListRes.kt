/*
 * Holds a Long timestamp and a list of common app codes.
 */
package com.evletix.yxtp.net

/**
 * time 时间戳
 */
data class CommonAppListRes(
    val time: Long,
    val commonApplicationList: List<CommonAppItem>
){
    data class CommonAppItem(val appCode: String)
}
