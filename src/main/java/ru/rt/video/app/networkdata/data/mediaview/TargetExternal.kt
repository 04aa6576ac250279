/*
 * Target whose item is the wrapped external link, with an empty type and no title.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetExternal(
    val link: TargetLink.External
) : Target<TargetLink.External>() {
    override val item: TargetLink.External get() = link
}
