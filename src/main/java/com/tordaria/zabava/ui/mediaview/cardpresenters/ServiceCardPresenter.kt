/*
 * Fills a service card inflated from service_card_view with a Service's name, short description,
 * promo label, channel and media counts, condition text, images and price line. Each optional
 * block is shown or hidden on every bind, so a recycled card keeps nothing from the previous
 * service. The price line comes from a PurchaseHelper built on the service's purchase options. It
 * shows the status label text when that label is visible, and the action text otherwise.
 */
package com.tordaria.zabava.ui.mediaview.cardpresenters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.bumptech.glide.load.Transformation
import com.tordaria.zabava.tv.R as TvR
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.utils.PurchaseHelper
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible
import ru.rt.video.app.utils.loadImage
import ru.rt.video.app.utils.loadImageWithoutPlaceholder
import ru.rt.video.app.utils.parseColor
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Service

class ServiceCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView, Service>(context) {

    override fun bindCardView(item: Service, cardView: BaseCardView) {
        cardView.apply {
            findViewById<TextView>(TvR.id.service_name).text = item.name
            findViewById<TextView>(TvR.id.service_motto).text = item.descriptionShort

            val promoLabelText = item.promoLabelText
            // Parses the first promo label color, if any
            val promoLabelColor = item.promoLabelColor?.firstOrNull()?.let { parseColor(it) }
            val promoLabelView = findViewById<TextView>(TvR.id.service_promo_label)
            // The label is hidden when the text is missing, the color is missing, or the parsed
            // color is fully transparent; a color with alpha 0 hides it even when text is present.
            if (promoLabelText == null || promoLabelColor == null || Color.alpha(promoLabelColor) == 0) {
                promoLabelView.makeGone()
            } else {
                promoLabelView.makeVisible()
                // Below, the color is passed as both gradient stops, which gives a solid fill; a
                // background that is not a GradientDrawable keeps its own color.
                promoLabelView.text = promoLabelText
                (promoLabelView.background as? GradientDrawable)?.setColors(intArrayOf(promoLabelColor, promoLabelColor))
            }

            // channelsCount is read again with !! after the null check because Kotlin does not
            // smart-cast this property here. Example: 12 channels shows "12" with the channels
            // plural chosen for quantity 12.
            if (item.channelsCount != null && item.channelsCount!! > 0) {
                findViewById<Group>(TvR.id.service_channels_group).makeVisible()
                findViewById<TextView>(TvR.id.service_channels_title).text = item.channelsCount.toString()
                findViewById<TextView>(TvR.id.service_channels_subtitle).text =
                        this@ServiceCardPresenter.context.resources.getQuantityString(
                                R.plurals.service_card_channels_subtitle, item.channelsCount!!)
            } else {
                findViewById<Group>(TvR.id.service_channels_group).makeGone()
            }

            val mediaCount = item.mediaItemsCount
            val karaokeCount = item.karaokeItemsCount
            // The media count takes priority over the karaoke count. With mediaItemsCount 5 and
            // karaokeItemsCount 7, the group shows 5 with the movies plural. Karaoke fills the
            // same group only when the media count is null or not positive.
            if (mediaCount != null && mediaCount > 0) {
                findViewById<Group>(TvR.id.service_movies_group).makeVisible()
                findViewById<TextView>(TvR.id.service_movies_title).text = mediaCount.toString()
                findViewById<TextView>(TvR.id.service_movies_subtitle).text =
                        this@ServiceCardPresenter.context.resources.getQuantityString(
                                R.plurals.service_card_movies_subtitle, mediaCount)
            } else if (karaokeCount != null && karaokeCount > 0) {
                findViewById<Group>(TvR.id.service_movies_group).makeVisible()
                findViewById<TextView>(TvR.id.service_movies_title).text = karaokeCount.toString()
                findViewById<TextView>(TvR.id.service_movies_subtitle).text =
                        this@ServiceCardPresenter.context.resources.getQuantityString(
                                R.plurals.service_card_karaoke_subtitle, karaokeCount)
            } else {
                findViewById<Group>(TvR.id.service_movies_group).makeGone()
            }

            // A null condition becomes an empty string, so null and empty text both hide the view.
            val condition = item.serviceCondition ?: ""
            val conditionView = findViewById<TextView>(TvR.id.service_condition)
            if (condition.isNotEmpty()) {
                conditionView.makeVisible()
                conditionView.text = condition
            } else {
                conditionView.makeGone()
            }

            // Image loading
            findViewById<ImageView>(TvR.id.service_background_image).loadImage(item.image)
            findViewById<ImageView>(TvR.id.service_logo).loadImageWithoutPlaceholder(item.icon)
            findViewById<TextView>(TvR.id.service_price).apply {
                // A new PurchaseHelper is built on every bind from the item's purchase options.
                val purchaseHelper = PurchaseHelper(item.purchaseOptions)
                val statusLabelController = purchaseHelper.statusLabel
                text = if (statusLabelController.visible)
                    statusLabelController.text
                else
                    purchaseHelper.actionText
            }
        }
    }

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return (LayoutInflater.from(context).inflate(R.layout.service_card_view, parent, false) as BaseCardView)
                .apply {
                    // The card can take focus both with the D-pad and in touch mode.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setBackgroundColor(ContextCompat.getColor(parent.context, R.color.default_background))
                }
    }

    override fun onCardViewUnbound(cardView: BaseCardView) {
        super.onCardViewUnbound(cardView)
        // super runs first, then both images are cleared so a recycled card does not show the
        // previous service's artwork.
        cardView.findViewById<ImageView>(TvR.id.service_logo).setImageDrawable(null)
        cardView.findViewById<ImageView>(TvR.id.service_background_image).setImageDrawable(null)
    }
}
