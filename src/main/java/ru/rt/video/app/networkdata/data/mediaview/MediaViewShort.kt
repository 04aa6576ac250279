/*
 * Carries just an id and name, with no blocks or serialization marker.
 */
package ru.rt.video.app.networkdata.data.mediaview

data class MediaViewShort(
    val id: Int,
    val name: String
)
