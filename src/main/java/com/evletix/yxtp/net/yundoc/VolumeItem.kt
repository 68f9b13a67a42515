/*
 * Describes one volume; creator and updater stay raw JSON objects, and both timestamps are plain
 * strings.
 */
package com.evletix.yxtp.net.yundoc

import com.google.gson.JsonObject

data class VolumeItem(
    val id: String,
    val name: String,
    val company_id: String,
    val created_by: JsonObject,
    val created_at: String,
    val updated_by: JsonObject,
    val updated_at: String
)
