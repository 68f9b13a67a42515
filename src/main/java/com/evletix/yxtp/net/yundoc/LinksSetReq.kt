/*
 * Carries link settings: permission, period, download count limit and share range.
 */
package com.evletix.yxtp.net.yundoc

data class LinksSetReq(
    val permission: String,
    val period: Int,
    val download_limits: Int,//下载次数
    val range: String//分享范围
)
