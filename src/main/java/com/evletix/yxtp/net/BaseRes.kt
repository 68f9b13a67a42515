/*
 * Generic mutable response wrapper: an integer code, plus a message and typed payload that may be
 * null.
 */
package com.evletix.yxtp.net

data class BaseRes<T>(
    var code : Int,
    var msg : String?,
    var data : T?
)
