/*
 * Presents a promo banner as a large card whose layered images animate when the card gains or
 * loses focus. createCardView inflates the large banner layout and attaches a focus listener that
 * calls animateFocus. The shared bindCardView in the base presenter loads the images, spreads the
 * secondary ones up to startXPosition and stores the secondary image count in the images
 * container's tag. animateFocus reads that tag on focus loss, so a card must be bound before it
 * can lose focus.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.mediaview.widget.BannerInfoCardView
import ru.devcm.livetv.R

class BannerLargeCardPresenter(context: Context) : BaseBannerCardPresenter(context, R.style.BannerLargeCardTheme) {

    /**
     * The resting offset of the last secondary image; secondary images between the first image and
     * this offset are spaced evenly.
     */
    override val startXPosition = context.resources.getDimension(R.dimen.banner_info_card_view_start_x_position)
    override val badgeSize = context.resources.getDimensionPixelSize(R.dimen.banner_info_badge_large)

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return (LayoutInflater.from(context).inflate(R.layout.promo_banner_large_card_view, parent, false) as BannerInfoCardView).apply {
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> animateFocus(this, hasFocus) }
        }
    }


    /**
     * On focus, the first image zooms to 110% and every other image slides to x = 0 over one
     * second. On focus loss, the zoom returns to 100% and the images slide back to their spaced
     * positions in 200 ms.
     */
    fun animateFocus(bannerView: BaseCardView, hasFocus: Boolean) {
        val imagesLayout = bannerView.findViewById<FrameLayout>(id.banner_images)
        val imageView = imagesLayout.getChildAt(1) as ImageView

        // When the second child has no drawable, the card is not animated. This happens, for
        // example, with a single-image banner, because bindCardView clears the unused slots.
        if (imageView.drawable == null) return
        if (hasFocus) {
            bannerView.findViewById<FrameLayout>(id.banner_images).run {
                val childCount = imagesLayout.childCount
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    when (i) {
                        0 -> {
                            child.animate()
                                    .scaleX(1.1f)
                                    .setDuration(1000L)
                                    .start()
                            child.animate()
                                    .scaleY(1.1f)
                                    .setDuration(1000L)
                                    .start()
                        }
                        else -> {
                            child.animate()
                                    .x(0f)
                                    .setDuration(1000L)
                                    .start()
                        }
                    }
                }
            }
        } else {
            val imagesCount = imagesLayout.tag as Int
            (bannerView.findViewById<FrameLayout>(id.banner_images)).run {
                val childCount = imagesLayout.childCount
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    when (i) {
                        0 -> {
                            child.animate()
                                    .scaleX(1.0f)
                                    .setDuration(200L)
                                    .start()
                            child.animate()
                                    .scaleY(1.0f)
                                    .setDuration(200L)
                                    .start()
                        }
                        else -> {
                            // Restores the positions set at bind time: with startXPosition 300 and
                            // a tag of 3, children 1, 2 and 3 return to 100, 200 and 300.
                            child.animate()
                                    .x(i * startXPosition / imagesCount)
                                    .setDuration(200L)
                                    .start()
                        }
                    }
                }
            }
        }
    }
}
