/*
 * Wraps a TargetLink.Services as a Target whose item returns that same link.
 */
package ru.rt.video.app.networkdata.data.mediaview

class TargetServices(val link: TargetLink.Services) : Target<TargetLink.Services>() {
    override val item: TargetLink.Services get() = link
}
