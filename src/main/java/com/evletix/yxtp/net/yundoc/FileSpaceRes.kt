/*
 * Holds a list of FileSpaceItem entries in a single field named value.
 */
package com.evletix.yxtp.net.yundoc

import com.evletix.yxtp.entity.yundoc.FileSpaceItem

data class FileSpaceRes(
    val value: List<FileSpaceItem>
)
