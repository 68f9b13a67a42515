/*
 * Wraps a list of BindItem records, each holding four non-null strings.
 */
package com.evletix.yxtp.net

data class BindListRes(
    val list: List<BindItem>
){
    data class BindItem(
        val deviceToken: String,
        val deviceName: String,
        val deviceModel: String,
        val lastLoginTime: String
    )
}
