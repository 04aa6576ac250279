/*
 * Wraps a MediaView link so that the base Target returns it as item.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetMediaView(val link : TargetLink.MediaView) : Target<TargetLink.MediaView>() {
    override val item: TargetLink.MediaView
        get() = link
}
