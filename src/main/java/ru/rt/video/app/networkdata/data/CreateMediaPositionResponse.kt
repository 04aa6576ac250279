/*
 * Server's answer to creating a media position: the content's type and id.
 */
package ru.rt.video.app.networkdata.data

data class CreateMediaPositionResponse(
    val contentType: ContentType,
    val contentId: Int
)
