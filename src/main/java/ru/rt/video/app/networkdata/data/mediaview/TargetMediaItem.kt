/*
 * Wraps a MediaItem link so that the base Target returns it as item.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetMediaItem(val link : TargetLink.MediaItem) : Target<TargetLink.MediaItem>() {
    override val item: TargetLink.MediaItem
        get() = link
}
