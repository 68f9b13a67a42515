/*
 * Holds a response with three integer fields and a list of adverts, each with an id, a URL and
 * start/end values.
 */
package com.evletix.yxtp.net

data class AdvertListRes(val rpt: Int, val skip: Int, val intval: Int, val list: List<AdvertItem>) {
    data class AdvertItem(val id: Long, val url: String, val dtStart: Long, val dtEnd: Long, val rpt: Int, val sort: Int)
}
