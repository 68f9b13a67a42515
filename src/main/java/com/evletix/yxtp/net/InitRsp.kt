/*
 * Holds an init response; debug is nullable, so null stays distinct from false.
 */
package com.evletix.yxtp.net

data class InitRsp(
    val debug: Boolean?,
    val publicKey: String,
    val version: String
)
