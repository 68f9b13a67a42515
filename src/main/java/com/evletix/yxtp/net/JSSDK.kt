/*
 * Pairs request and response types; both requests send system and type, and token requests also
 * send exp.
 */
package com.evletix.yxtp.net

interface JSSDK {

    data class TicketReq(val system: String, val type: String)

    data class TicketRes(val ticket: String)

    data class UserTokenReq(val system: String, val type: String, val exp: Long)

    data class UserTokenRes(val token: String)
}
