/*
 * Target that wraps a Google Play link and passes the given title to the base class, with an empty
 * type.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetGooglePlay(
    val link: TargetLink.GooglePlay,
    title: String?
) : Target<TargetLink.GooglePlay>(title = title) {
    override val item: TargetLink.GooglePlay
        get() = link
}
