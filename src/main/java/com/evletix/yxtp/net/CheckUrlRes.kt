/*
 * Carries a single boolean, canVisit, with value-based equality from data class.
 */
package com.evletix.yxtp.net

data class CheckUrlRes(
    val canVisit: Boolean
)
