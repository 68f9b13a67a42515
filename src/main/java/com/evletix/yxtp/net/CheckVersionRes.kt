package com.evletix.yxtp.net

/**
 * 检测版本接口
 */
data class CheckVersionRes(
    val downloadUrl: String?,   //	下载地址
    val forcedUpdate: Int?,   //	强制更新
    val remark: String?,    //更新内容
    val versionNum: String?,    //最新版本号
    var md5: String
)
