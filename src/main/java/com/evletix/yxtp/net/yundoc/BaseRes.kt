/*
 * Wraps a nullable payload of type T with an integer code and an optional message.
 */
package com.evletix.yxtp.net.yundoc

data class BaseRes<T>(
    var code: Int,
    var msg: String?,
    var data: T?

)
