/*
 * Holds just a deviceToken string; two instances are equal when their tokens match.
 */
package com.evletix.yxtp.net

data class UnbindReq(
    val deviceToken: String
)
