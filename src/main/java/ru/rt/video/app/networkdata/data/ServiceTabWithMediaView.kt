/*
 * Pairs a service tab's name with its media view and the media-view link that targets it.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetLink

data class ServiceTabWithMediaView(
    val tabName: String, // название вкладки со списоком услуг
    val mediaView: MediaView,
    val target: TargetLink.MediaView
)
