/*
 * Wraps a banner as a block item, exposing the banner's images and comparing by the banner.
 */
package ru.rt.video.app.networkdata.data.mediaview

class MediaBlockBannerItem(val banner: Banner) : MediaBlockBaseItem<Banner>() {

    override val images: List<String> get() = banner.images

    override fun getItem(): Banner = banner
}
