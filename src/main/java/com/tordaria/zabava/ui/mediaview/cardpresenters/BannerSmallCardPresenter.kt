/*
 * Presents a promo banner as a small card through the shared banner binding, with the secondary
 * images at x = 0, a zero-size badge and the subtitle hidden.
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

class BannerSmallCardPresenter(context: Context) : BaseBannerCardPresenter(context) {
    override var startXPosition = 0f
    /**
     * With zero, bindCardView sizes the badge view to 0 by 0 pixels.
     */
    override var badgeSize = 0
    /**
     * Turns the subtitle off, so bindCardView hides the content view instead of filling it.
     */
    override val descriptionEnabled: Boolean = false

    override fun onCardViewUnbound(cardView: BaseCardView) {
        (cardView as BannerInfoCardView).findViewById<FrameLayout>(id.banner_images).run {
            for (i in 0 until childCount) {
                (getChildAt(i) as ImageView).setImageDrawable(null)
            }
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return LayoutInflater.from(context).inflate(R.layout.promo_banner_small_card_view, parent, false) as BannerInfoCardView
    }
}
