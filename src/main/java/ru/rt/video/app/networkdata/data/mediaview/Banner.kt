/*
 * Holds one banner's size, texts, images, optional target, color and age level as a serializable
 * value; data class equality compares all nine properties.
 */
package ru.rt.video.app.networkdata.data.mediaview

import java.io.Serializable

import ru.rt.video.app.networkdata.data.AgeLevel

data class Banner(
    val id: Int,
    val size: BannerSize,
    val title: String,
    val subtitle: String,
    val icon: String?,
    val images: List<String>,
    val target: Target<*>?,
    val color: String,
    val ageLevel: AgeLevel?
) : Serializable {
    companion object {
        const val serialVersionUID = 1
    }
}
