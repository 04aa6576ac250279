/*
 * String constants naming the kinds of media content, such as channels and karaoke items.
 */
package ru.rt.video.app.networkdata.data

object MediaContentType {
    const val MEDIA_ITEM = "media_item"
    const val CHANNEL = "channel"
    const val KARAOKE_ITEM = "karaoke_item"
    const val SERVICE = "service"
    const val EPG = "epg"
}
