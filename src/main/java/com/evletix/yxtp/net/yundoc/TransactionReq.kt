/*
 * Describes an upload: file size, name, hashes as a raw JSON object, conflict behavior and upload
 * method.
 */
package com.evletix.yxtp.net.yundoc

import com.google.gson.JsonObject

data class TransactionReq(
    val file_size: Long,
    val file_hashes: JsonObject,
    val file_name: String,
    val file_name_conflict_behavior: String,
    val upload_method: String//file_hashes
)
