/*
 * Wraps a TargetLink.TvPlayerItem as a Target and passes the key "tv_player" plus an optional
 * subtitle to the Target constructor.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetTvPlayer(val link: TargetLink.TvPlayerItem, subTitle: String? = null) :
    Target<TargetLink.TvPlayerItem>("tv_player", subTitle) {
    override val item: TargetLink.TvPlayerItem get() = link
}
