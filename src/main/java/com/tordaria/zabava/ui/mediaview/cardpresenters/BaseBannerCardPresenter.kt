/*
 * Binds a Banner item onto a BannerInfoCardView for the banner presenters, which supply the badge
 * size, the x offset for secondary images and whether the subtitle shows. bindCardView fills the
 * optional age label, the title, the subtitle and the badge, then loads one image per child of the
 * images container. It paints an opaque background and picks the text colours against it. It also
 * leaves the secondary image count in the container's tag for later focus animations.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.graphics.Point
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.graphics.ColorUtils
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.mediaview.widget.BannerInfoCardView
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.parseColor
import java.io.Serializable
import ru.rt.video.app.networkdata.data.mediaview.Banner

abstract class BaseBannerCardPresenter(context: Context,@StyleRes themeResId: Int = 0) :
        AbstractCardPresenter<BaseCardView, Serializable>(context, themeResId = themeResId) {

    protected abstract val badgeSize: Int
    protected abstract val startXPosition: Float

    protected open val descriptionEnabled = true

    override fun bindCardView(item: Serializable, cardView: BaseCardView) {
        val banner = item as Banner
        val bannerView = cardView as BannerInfoCardView

        // The age label is looked up as nullable. When the layout has one, it shows the age level
        // name, or it is hidden when the banner has no age level.
        bannerView.findViewById<TextView>(id.bannerAgeLimit)?.let {
            val ageLevel = banner.ageLevel
            if (ageLevel != null) {
                it.text = ageLevel.name
                it.makeVisible()
            } else {
                it.makeGone()
            }
        }

        bannerView.title.text = banner.title

        if (descriptionEnabled) {
            bannerView.content.makeVisible()
            bannerView.content.text = banner.subtitle
        } else {
            bannerView.content.makeGone()
        }

        bannerView.badge.run {
            val size = Point(badgeSize, badgeSize)
            val params = layoutParams
            params.width = size.x
            params.height = size.y
            layoutParams = params
            when {
                banner.icon.isNullOrEmpty() -> makeGone()
                else -> {
                    loadImage(banner.icon, badgeSize, badgeSize)
                    makeVisible()
                }
            }
        }

        // The count of secondary images, which excludes image 0 because image 0 is never moved;
        // for three images this is 2.
        val imagesCount = banner.images.size - 1

        bannerView.findViewById<FrameLayout>(id.banner_images).run {
            tag = imagesCount
            for (i in 0 until childCount) {
                val imageView = getChildAt(i) as ImageView
                // Slots beyond the banner's image list are cleared, so a child never keeps an
                // image from a previous banner.
                val image = banner.images.getOrNull(i)
                if (image != null) {
                    when (i) {
                        // Image 0 keeps its position and loads with a placeholder. With
                        // startXPosition 300 and three images, image 1 goes to x = 150 and image 2
                        // goes to x = 300.
                        0 -> imageView.loadImage(image)
                        else -> {
                            imageView.loadImageWithoutPlaceholder(image)
                            // Secondary images are spread evenly up to startXPosition
                            imageView.x = (i * startXPosition / imagesCount)
                        }
                    }
                } else {
                    imageView.setImageDrawable(null)
                }
            }
        }

        // The alpha is forced to 255, so a translucent banner colour still gives an opaque card
        // and a fixed base for choosing the text colours.
        val backgroundColor = ColorUtils.setAlphaComponent(parseColor(banner.color), 255)
        bannerView.setBackgroundColor(backgroundColor)

        bannerView.title.setTextColorForBackground(backgroundColor)
        bannerView.content.setTextColorForBackground(backgroundColor, 0.7f)
    }
}
