/*
 * Request payload that carries a single Long timestamp and nothing else.
 */
package com.evletix.yxtp.net

data class CommonAppReq(val time: Long)
