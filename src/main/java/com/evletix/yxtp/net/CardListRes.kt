/*
 * Wraps a non-null list of CardItem values in one object.
 */
package com.evletix.yxtp.net

data class CardListRes(
    val list: List<CardItem>
)
