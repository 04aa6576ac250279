/*
 * Target whose item is the wrapped TV channel theme link, with an empty type and no title.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetChannelTheme(
    val link: TargetLink.TvChannelTheme
) : Target<TargetLink.TvChannelTheme>(
) {
    override val item: TargetLink.TvChannelTheme get() = link
}
