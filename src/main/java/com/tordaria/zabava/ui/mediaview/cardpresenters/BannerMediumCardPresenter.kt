/*
 * Presents a promo banner as a medium card through the shared banner binding, with a medium-size
 * badge and no horizontal spread of the secondary images.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import com.tordaria.zabava.tv.R.id
import com.tordaria.zabava.ui.mediaview.widget.BannerInfoCardView
import ru.devcm.livetv.R

class BannerMediumCardPresenter(context: Context) : BaseBannerCardPresenter(context) {
    /**
     * Zero makes i * startXPosition / imagesCount equal zero, so every secondary image sits at x =
     * 0.
     */
    override var startXPosition = 0f
    override val badgeSize = context.resources.getDimensionPixelSize(R.dimen.banner_info_badge_medium)

    /**
     * Clears the drawable of every image slot, so a recycled card shows no stale banner images.
     */
    override fun onCardViewUnbound(cardView: BaseCardView) {
        (cardView as BannerInfoCardView).findViewById<FrameLayout>(id.banner_images).run {
            for (i in 0 until childCount) {
                (getChildAt(i) as ImageView).setImageDrawable(null)
            }
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return LayoutInflater.from(context).inflate(R.layout.promo_banner_card_view, parent, false) as BannerInfoCardView
    }
}
