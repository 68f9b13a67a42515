package com.evletix.yxtp.net.yundoc

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * status 文件转存状态
 */
data class TransactionUpdateReq(
    val file_hashes: JsonObject,
    val feedback: String,
    val status: String,
    val store_key: String,
    val parent_path: JsonArray
)
