/*
 * Wraps a MediaItems link so that the base Target returns it as item.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetMediaItems(val link : TargetLink.MediaItems) : Target<TargetLink.MediaItems>() {
    override val item: TargetLink.MediaItems
        get() = link
}
