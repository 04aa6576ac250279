/*
 * Wraps a TargetLink.TvItem as a Target whose item returns that same link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetTv(val link: TargetLink.TvItem) : Target<TargetLink.TvItem>() {
    override val item: TargetLink.TvItem get() = link
}
