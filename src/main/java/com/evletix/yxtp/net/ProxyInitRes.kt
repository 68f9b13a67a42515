/*
 * Wraps an array of nested items, each pairing a code string with a url string.
 */
package com.evletix.yxtp.net

data class ProxyInitRes(val list: Array<ProxyItem>) {
    data class ProxyItem(val code: String, val url: String)
}
