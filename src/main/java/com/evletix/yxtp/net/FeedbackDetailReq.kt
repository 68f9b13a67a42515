/*
 * Request payload that carries a single Long id and nothing else.
 */
package com.evletix.yxtp.net

data class FeedbackDetailReq(val id: Long)
