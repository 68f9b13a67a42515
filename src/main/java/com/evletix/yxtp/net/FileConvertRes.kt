/*
 * Holds a single non-null url string, compared by value as a data class.
 */
package com.evletix.yxtp.net

data class FileConvertRes(
    val url: String
)
