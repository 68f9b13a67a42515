/*
 * Carries one url string; the data class supplies equals, hashCode, copy and toString.
 */
package com.evletix.yxtp.net

data class UploadRes(val url: String)
