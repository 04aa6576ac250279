package ru.rt.video.app.networkdata.data.mediaview

/**
 * getItem hands back the same Services instance that was given at construction.
 */
class TargetServices(val link: TargetLink.Services) : Target<TargetLink.Services>() {
    override fun getItem(): TargetLink.Services = link
}
