/*
 * Pairs one content id and its type with a timepoint value.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class MediaPositionRequest(

    val contentId: Int,

    val contentType: ContentType,

    val timepoint: Int
) : Serializable
