/*
 * Target whose item is the wrapped collection link, with an empty type and no title.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetCollection(
    val link: TargetLink.CollectionItem
) : Target<TargetLink.CollectionItem>() {
    override val item: TargetLink.CollectionItem get() = link
}
