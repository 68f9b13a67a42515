/*
 * Wraps a list of VolumeItem entries in a single field named value.
 */
package com.evletix.yxtp.net.yundoc

data class VolumesRes(
    val value: List<VolumeItem>
)
